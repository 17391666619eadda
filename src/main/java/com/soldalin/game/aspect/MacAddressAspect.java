/*
 * Emits an ERROR-level line under the Aspect-MAC tag for the MAC address access named in its
 * message, then the calling object and enclosing type when present. A single eagerly built
 * instance is shared through getInstance.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class MacAddressAspect {

    public static MacAddressAspect instance;

    private static Throwable initFailureCause;

    static {
        MacAddressAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            MacAddressAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        MacAddressAspect.instance = new MacAddressAspect();
    }

    public static MacAddressAspect getInstance() {
        // instance is assigned once, in the static block, so null here means construction threw.
        if (MacAddressAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.MacAspect", MacAddressAspect.initFailureCause);
        }
        return MacAddressAspect.instance;
    }

    public MacAddressAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-MAC","调用了获取设备Mac地址的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-MAC","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-MAC","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // Printing and swallowing the exception keeps logging from affecting the intercepted
            // call.
            e.printStackTrace();
        }
    }
}
