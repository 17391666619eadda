/*
 * Logs the pre-Android-6.0 WifiInfo.getMacAddress access named in its message at ERROR level under
 * the Aspect-MAC6 tag, with caller details when available. The static block creates the one
 * instance that getInstance returns; a failure there is remembered and raised again as
 * NoAspectBoundException.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class LegacyMacAspect {

    public static LegacyMacAspect instance;

    private static Throwable initFailureCause;

    static {
        LegacyMacAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Storing the cause lets the class finish loading even when the constructor throws.
            LegacyMacAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        LegacyMacAspect.instance = new LegacyMacAspect();
    }

    public static LegacyMacAspect getInstance() {
        if (LegacyMacAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.Mac6Aspect", LegacyMacAspect.initFailureCause);
        }
        return LegacyMacAspect.instance;
    }

    public LegacyMacAspect() {
    }

    /**
     * Logs at ERROR plus getThis() and getSourceLocation().getWithinType() when available; nothing thrown here escapes.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-MAC6","调用了获取设备Mac地址 WifiInfo.getMacAddress(Android6.0之前) 的方法");
            // getThis() is null when the intercepted code runs in a static context, so this line
            // is skipped then.
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-MAC6","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-MAC6","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
