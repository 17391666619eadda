package com.norrovex.socialcore.util;

import android.util.Log;

/**
 * Log output of the social layer; debug lines only appear once setDebug(true) ran.
 */
public class Logger {
    private static final String TAG = "SocialComponent";
    /**
     * Static and false by default; setDebug switches debug lines for every caller at once.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void debug(String message) {
        if (debug) Log.d(TAG, message);
    }

    /**
     * Error lines are written whatever setDebug was set to.
     */
    public static void error(String message) {
        Log.e(TAG, message);
    }
}
