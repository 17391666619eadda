/*
 * Writes an ERROR-level logcat line tagged Aspect-SIM for the getSimSerialNumber access named in
 * its message, followed by caller details when available. The static block creates the single
 * instance, and getInstance returns it or throws NoAspectBoundException carrying the recorded
 * failure.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class SimSerialAspect {

    public static SimSerialAspect instance;

    private static Throwable initFailureCause;

    static {
        SimSerialAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Recording instead of rethrowing means a constructor failure never becomes an
            // ExceptionInInitializerError.
            SimSerialAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        SimSerialAspect.instance = new SimSerialAspect();
    }

    public static SimSerialAspect getInstance() {
        if (SimSerialAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.SimAspect", SimSerialAspect.initFailureCause);
        }
        return SimSerialAspect.instance;
    }

    public SimSerialAspect() {
    }

    /**
     * Logs at ERROR with getThis() and getSourceLocation().getWithinType() when present; exceptions stay inside this method.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-SIM","调用了获取设备 getSimSerialNumber 的方法");
            // getThis() is null for calls made from static code, in which case this line is
            // omitted.
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-SIM","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-SIM","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
