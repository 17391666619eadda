/*
 * Logs each getDeviceId access named in its message at ERROR level under the Aspect-DeviceID tag,
 * followed by the calling object and the type whose code contains the call when the join point
 * provides them. One instance is created eagerly in the static block.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class DeviceIdAspect {

    public static DeviceIdAspect instance;

    private static Throwable initFailureCause;

    static {
        DeviceIdAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            DeviceIdAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        DeviceIdAspect.instance = new DeviceIdAspect();
    }

    public static DeviceIdAspect getInstance() {
        // Reached only if the static block failed; the saved Throwable becomes the cause.
        if (DeviceIdAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.DeviceIdAspect", DeviceIdAspect.initFailureCause);
        }
        return DeviceIdAspect.instance;
    }

    public DeviceIdAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {

            Log.e("Aspect-DeviceID","调用了获取设备 getDeviceId 的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-DeviceID","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-DeviceID","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so logCall does not throw them back to its
            // caller.
            e.printStackTrace();
        }
    }

}
