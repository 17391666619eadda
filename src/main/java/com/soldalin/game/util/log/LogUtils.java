package com.soldalin.game.util.log;

/**
 * Static sink for ReleaseLogTree; these bodies are empty, so any output comes from whatever is
 * placed here.
 */
public final class LogUtils {

    public static void println(int priority, String tag, String message) {
    }

    public static void printError(Throwable e) {
    }

    public static void printWarning(Throwable e) {

    }
}
