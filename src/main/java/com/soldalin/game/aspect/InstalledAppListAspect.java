/*
 * Writes ERROR-level logcat lines tagged Aspect-InstallApp when logCall runs for the
 * getInstalledPackages access named in its message: a fixed line, then the this-object, then the
 * enclosing type. getInstance returns the single instance created during class initialization, or
 * throws if creating it failed.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class InstalledAppListAspect {

    public static InstalledAppListAspect instance;

    private static Throwable initFailureCause;

    static {
        InstalledAppListAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Catching Throwable keeps class initialization from failing, so the error surfaces
            // later through getInstance instead.
            InstalledAppListAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        InstalledAppListAspect.instance = new InstalledAppListAspect();
    }

    public static InstalledAppListAspect getInstance() {
        if (InstalledAppListAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.AppListAspect2", InstalledAppListAspect.initFailureCause);
        }
        return InstalledAppListAspect.instance;
    }

    public InstalledAppListAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-InstallApp","调用了获取设备应用列表 getInstalledPackages 的方法");
            // A null point skips both detail lines, leaving only the fixed message.
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-InstallApp","getThis->" + point.getThis().toString());
            }
            // Checks only getSourceLocation(), not the value getSourceLocation() returns; if that is null, the
            // NullPointerException is caught below.
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-InstallApp","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
