/*
 * Records, through ERROR-level logcat lines tagged Aspect-Content, that the ContentResolver.query
 * access named in its message was reached, adding the this-object and the enclosing type when the
 * join point supplies them. The class keeps one shared instance made during static initialization.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class ContentResolverAspect {

    public static ContentResolverAspect instance;

    private static Throwable initFailureCause;

    static {
        ContentResolverAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Any Throwable from construction, even an Error, is kept here instead of aborting
            // class loading.
            ContentResolverAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        ContentResolverAspect.instance = new ContentResolverAspect();
    }

    public static ContentResolverAspect getInstance() {
        // instance stays null only when construction failed; the exception then carries the stored
        // cause and the aspect name given in the string.
        if (ContentResolverAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.ContentProviderAspect", ContentResolverAspect.initFailureCause);
        }
        return ContentResolverAspect.instance;
    }

    public ContentResolverAspect() {
    }

    /**
     * Logs at ERROR with the getThis() and getSourceLocation().getWithinType() values when present; any exception is caught so the
     * intercepted query continues unaffected.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-Content","调用了获取设备 ContentResolver.query 的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-Content","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-Content","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
