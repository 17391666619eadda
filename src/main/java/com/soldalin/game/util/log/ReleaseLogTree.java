/*
 * Passes INFO and higher messages to LogUtils and adds the throwable's stack trace only for ERROR
 * and WARN.
 */
package com.soldalin.game.util.log;

import android.util.Log;

import timber.log.Timber;

/**
 * 说明：不打印 VERBOSE、DEBUG 级别日志的 log 树
 */
public class ReleaseLogTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        LogUtils.println(priority, tag, message);
        // For INFO or ASSERT a supplied throwable is not printed separately; only the message is.
        if (t != null) {
            if(priority == Log.ERROR){
                LogUtils.printError(t);
            }else if(priority == Log.WARN){
                LogUtils.printWarning(t);
            }
        }
    }
}
