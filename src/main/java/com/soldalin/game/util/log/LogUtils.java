/*
 * Forwards messages to Log.println, and throwables as full stack-trace strings at ERROR or WARN
 * under the fixed LogUtils tag.
 */
package com.soldalin.game.util.log;

import android.util.Log;

/**
 * Static sink for ReleaseLogTree: writes to logcat.
 */
public final class LogUtils {

    public static void println(int priority, String tag, String message) {
        // Nulls become empty strings, so Log.println always receives non-null arguments.
        Log.println(priority, tag == null ? "" : tag, message == null ? "" : message);
    }

    public static void printError(Throwable e) {
        Log.e("LogUtils", Log.getStackTraceString(e));
    }

    public static void printWarning(Throwable e) {
        Log.w("LogUtils", Log.getStackTraceString(e));
    }
}
