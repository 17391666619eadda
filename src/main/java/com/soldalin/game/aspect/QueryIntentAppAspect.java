/*
 * Reports each queryIntentActivities access named in its message to logcat at ERROR level under
 * the Aspect-AppQuery tag, along with caller details. One instance is created while the class
 * initializes, and getInstance either returns it or throws NoAspectBoundException with the stored
 * cause.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class QueryIntentAppAspect {

    public static QueryIntentAppAspect instance;

    private static Throwable initFailureCause;

    static {
        QueryIntentAppAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // The failure is kept instead of propagated, so class initialization itself completes.
            QueryIntentAppAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        QueryIntentAppAspect.instance = new QueryIntentAppAspect();
    }

    public static QueryIntentAppAspect getInstance() {
        // With no instance there is nothing to return, so the exception names the aspect string
        // shown and chains the saved Throwable.
        if (QueryIntentAppAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.AppListAspect4", QueryIntentAppAspect.initFailureCause);
        }
        return QueryIntentAppAspect.instance;
    }

    public QueryIntentAppAspect() {
    }

    /**
     * Three ERROR lines at most per call: the fixed message, then getThis() and getSourceLocation().getWithinType() when present.
     * Exceptions are swallowed.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {

            Log.e("Aspect-AppQuery","调用了获取 设备应用列表 queryIntentActivities的方法");
            if (point != null && point.getThis() != null ) {
                Log.e("Aspect-AppQuery","getThis->" + point.getThis().toString());
            }
            // Only getSourceLocation() is guarded; a null from getSourceLocation().getWithinType() is caught and printed.
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-AppQuery","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
