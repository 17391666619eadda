/*
 * Numeric error codes for ad load and show outcomes. The fields are public static but not final,
 * so any code can reassign them at runtime.
 */
package com.norrovex.adbase.model;

public class AdErrorCodes {

    /**
     * Negative, which keeps it apart from the 999xx range below.
     */
    public static int ERROR_LOCAL_TIMEOUT = -10000;
    public static String LOCAL_TIMEOUT_MESSAGE = "sdk local timeout";

    public static int ERROR_LOAD_FAILED = 99902;

    public static int ERROR_NO_FILL = 99903;

    public static int ERROR_SHOW_FAILED = 99904;

    public static int ERROR_UNKNOWN = 99999;

    public static int AD_EMPTY = 99905;

    public static int PARAMS_ERROR = 99906;

    public static int SYSTEM_NOT_SUPPORT = 99907;

}
