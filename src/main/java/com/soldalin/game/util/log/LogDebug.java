package com.soldalin.game.util.log;

import timber.log.Timber;

/**
 * 调试日志：DEBUG 级别，release 包的 ReleaseLogTree 不打印
 */
public class LogDebug {

    /**
     * Every message goes under the fixed tag LogDebug at debug priority.
     */
    public static void log(String msg) {
        Timber.tag("LogDebug").d(msg);
    }
}
