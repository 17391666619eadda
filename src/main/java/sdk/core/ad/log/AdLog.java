/*
 * Thin wrappers over android.util.Log at four levels, using the tag STARRY-AD unless another is
 * given.
 */
package sdk.core.ad.log;

import android.util.Log;

/**
 * 广告日志
 */
public final class AdLog {

    private static final String TAG = "STARRY-AD";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
