/*
 * Inspects the arguments handed to logCall for a Runtime.exec call and separates commands that
 * look like package-list queries from all others. Each argument is serialized with Gson. When any
 * serialized argument contains "packages", the caller, enclosing type and target are logged at
 * ERROR level. Otherwise all serialized arguments are logged together at DEBUG level. A single
 * instance is created during class initialization.
 */
package com.soldalin.game.aspect;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;

public class RuntimeExecAspect {

    public static RuntimeExecAspect instance;

    private static Throwable initFailureCause;

    static {
        RuntimeExecAspect.initFailureCause = null;
        try {
            createInstance();
        } catch (Throwable e) {
            // The Throwable is kept so that getInstance can chain it once instance turns out to be
            // null.
            RuntimeExecAspect.initFailureCause = e;
        }
    }

    private static void createInstance() {
        RuntimeExecAspect.instance = new RuntimeExecAspect();
    }

    public static RuntimeExecAspect getInstance() {
        if (RuntimeExecAspect.instance == null) {
            throw new NoAspectBoundException("com.soldalin.game.aspectjx.AppListAspect", RuntimeExecAspect.initFailureCause);
        }
        return RuntimeExecAspect.instance;
    }

    public RuntimeExecAspect() {
    }

    public void logCall(final org.aspectj.lang.JoinPoint point) {
        try {
            final Object[] args = point.getArgs();
            boolean hasGetList = false;
            List<String> logList = new ArrayList<>();

            // 参数中含有 "packages" 时视为获取应用列表
            for (Object o : args) {
                // toJson on a String produces a quoted JSON string; for example "pm list packages"
                // becomes "\"pm list packages\"", which contains "packages", while a null argument
                // serializes as null.
                String t = new Gson().toJson(o);
                if (t.contains("packages")) {
                    Log.e("Aspect-Runtime.exec", "调用了设备应用列表 exec 的方法: " + t);
                    // Each matching argument logs its own line, but the detail lines below are
                    // written only once per call.
                    hasGetList = true;
                }
                logList.add(t);
            }

            // With an empty argument array the loop never runs, so the DEBUG branch logs "[]".
            if (hasGetList) {
                if (point != null && point.getThis() != null) {
                    Log.e("Aspect-Runtime.exec", "getThis->" + point.getThis().toString());
                }
                if (point != null && point.getSourceLocation() != null) {
                    Log.e("Aspect-Runtime.exec", "sourceLocation->" + point.getSourceLocation().getWithinType().toString());
                }
                if (point != null && point.getTarget() != null) {
                    // getTarget() is the object the intercepted call was made on, logged under the
                    // before-> label.
                    Log.e("Aspect-Runtime.exec", "before->" + point.getTarget().toString());
                }

            } else {
                Log.d("Aspect-Runtime.exec", "执行了java.lang.Runtime.exec 方法: " + new Gson().toJson(logList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
