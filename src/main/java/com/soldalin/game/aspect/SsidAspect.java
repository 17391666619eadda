/*
 * Logs the getSSID access named in its message at ERROR level under the Aspect-MAC_SSID tag, then
 * the this-object and enclosing type when the join point supplies them. A single instance is made
 * during class initialization and shared through getInstance.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class SsidAspect {

    public static SsidAspect instance;

    private static Throwable initFailureCause;

    static {
        SsidAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // The failure is kept for getInstance to chain instead of breaking class loading.
            SsidAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        SsidAspect.instance = new SsidAspect();
    }

    public static SsidAspect getInstance() {
        if (SsidAspect.instance == null) {
            // instance is null only when the static block's construction failed.
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.MacSSIDAspect", SsidAspect.initFailureCause);
        }
        return SsidAspect.instance;
    }

    public SsidAspect() {
    }

    /**
     * Logs at ERROR; a null from getSourceLocation().getWithinType() is caught like any other exception.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {

            Log.e("Aspect-MAC_SSID","调用了获取设备Mac地址 getSSID 的方法");
            if (point != null && point.getThis() != null ) {
                // The line text comes from the intercepted object's own toString().
                Log.e("Aspect-MAC_SSID","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-MAC_SSID","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
