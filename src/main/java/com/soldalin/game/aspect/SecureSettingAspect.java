/*
 * Logs the Secure.getString access named in its message at ERROR level under the Aspect-Secure
 * tag, plus the calling object and enclosing type when available. One instance is created eagerly
 * and returned by getInstance.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class SecureSettingAspect {

    public static SecureSettingAspect instance;

    private static Throwable initFailureCause;

    static {
        SecureSettingAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Keeping the Throwable lets class loading finish and defers the failure to
            // getInstance.
            SecureSettingAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        SecureSettingAspect.instance = new SecureSettingAspect();
    }

    public static SecureSettingAspect getInstance() {
        if (SecureSettingAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.SecureAspect", SecureSettingAspect.initFailureCause);
        }
        return SecureSettingAspect.instance;
    }

    public SecureSettingAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {

            Log.e("Aspect-Secure","调用了获取设备 Secure.getString 的方法");
            // Each detail line is guarded separately, so a null this-object does not stop the
            // source-location line.
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-Secure","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-Secure","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // Any Exception is printed and dropped, leaving the intercepted call unaffected.
            e.printStackTrace();
        }
    }

}
