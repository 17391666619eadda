/*
 * Logs the getSubscriberId access named in its message at ERROR level under the Aspect-SID tag,
 * with the calling object and enclosing type when present. getInstance returns the one instance
 * built in the static block, or throws if building it failed.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class SubscriberIdAspect {

    public static SubscriberIdAspect instance;

    private static Throwable initFailureCause;

    static {
        SubscriberIdAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Storing the Throwable lets loading complete and leaves the error for getInstance to
            // report.
            SubscriberIdAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        SubscriberIdAspect.instance = new SubscriberIdAspect();
    }

    public static SubscriberIdAspect getInstance() {
        if (SubscriberIdAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.SIdAspect", SubscriberIdAspect.initFailureCause);
        }
        return SubscriberIdAspect.instance;
    }

    public SubscriberIdAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-SID","调用了获取设备 getSubscriberId 的方法");
            if (point != null && point.getThis() != null ) {
                // Skipped when getThis() is null, as it is for calls from a static context.
                Log.e("Aspect-SID","getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-SID","sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so no Exception leaves logCall.
            e.printStackTrace();
        }
    }

}
