/*
 * Logs the getNetworkOperator access named in its message at ERROR level under the Aspect-NET tag,
 * with the caller object and enclosing type when the join point has them. The static initializer
 * builds the one instance; getInstance hands it out or, if that build failed, throws
 * NoAspectBoundException carrying the saved cause.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;

public class NetworkOperatorAspect {

    public static NetworkOperatorAspect instance;

    private static Throwable initFailureCause;

    static {
        NetworkOperatorAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also covers Errors raised by the
            // constructor.
            NetworkOperatorAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        NetworkOperatorAspect.instance = new NetworkOperatorAspect();
    }

    public static NetworkOperatorAspect getInstance() {
        if (NetworkOperatorAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.NetworkAspect", NetworkOperatorAspect.initFailureCause);
        }
        return NetworkOperatorAspect.instance;
    }

    public NetworkOperatorAspect() {
    }

    /**
     * ERROR-level lines with getThis() and getSourceLocation().getWithinType() when present; exceptions never reach the intercepted
     * call.
     */
    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            Log.e("Aspect-NET","调用了获取设备 getNetworkOperator 的方法");
            if (point != null && point.getThis() != null ) {
                // toString() runs whatever the intercepted object's class defines, so this line's
                // content depends on that class.
                Log.e("Aspect-NET", "getThis->" + point.getThis().toString());
            }
            if (point != null && point.getSourceLocation() != null ) {
                Log.e("Aspect-NET", "sourceLocation->" + point.getSourceLocation().getWithinType().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
