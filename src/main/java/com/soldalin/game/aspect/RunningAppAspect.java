/*
 * Logs the getRunningAppProcesses access named in its message at ERROR level under the
 * Aspect-getRunningApp tag, then the calling object and enclosing type when present. The class
 * holds one instance created in its static block and returned by getInstance.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class RunningAppAspect {

    public static RunningAppAspect instance;

    private static Throwable initFailureCause;

    static {
        RunningAppAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Any Throwable from the constructor is recorded so getInstance can chain it later.
            RunningAppAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        RunningAppAspect.instance = new RunningAppAspect();
    }

    public static RunningAppAspect getInstance() {
        if (RunningAppAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.AppListAspect3", RunningAppAspect.initFailureCause);
        }
        return RunningAppAspect.instance;
    }

    public RunningAppAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-getRunningApp","调用了获取设备应用列表 getRunningAppProcesses  的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-getRunningApp","getThis->" + point.getThis().toString());
            }
            // getSourceLocation() is null-checked but getSourceLocation().getWithinType() is not; a null there falls into the catch.
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-getRunningApp","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // Exceptions end here: they are printed to standard error and are not passed on to the
            // caller of logCall.
            e.printStackTrace();
        }
    }

}
