/*
 * Formats a throwable's stack trace as text through android.util.Log.
 */
package sdk.core.ad.util;

import android.util.Log;

public final class ExceptionUtils {

    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
