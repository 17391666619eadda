/*
 * Logs, at ERROR level under the Aspect-MAC_BSSID tag, each time logCall runs for the getBSSID
 * access named in its message, adding the calling object and enclosing type when known. A single
 * instance is built while the class loads and is handed out by getInstance.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class BssidAspect {

    public static BssidAspect instance;

    private static Throwable initFailureCause;

    static {
        BssidAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // A constructor failure is stored rather than rethrown, so loading the class still
            // succeeds and getInstance can report the cause later.
            BssidAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        BssidAspect.instance = new BssidAspect();
    }

    public static BssidAspect getInstance() {
        if (BssidAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.MacBSSIDAspect", BssidAspect.initFailureCause);
        }
        return BssidAspect.instance;
    }

    public BssidAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-MAC_BSSID","调用了获取设备Mac地址 getBSSID 的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-MAC_BSSID","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-MAC_BSSID","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // The exception is printed to standard error and swallowed, so no Exception leaves
            // logCall.
            e.printStackTrace();
        }
    }

}
