package com.norrovex.socialcore.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one action: 100 is success, anything else a failure (0 until a platform sets it).
 * Platforms put extra values, such as a login code, into getData().
 */
public class ShareResult {
    private int code;
    private String message;
    /**
     * Final and returned as is by getData, so callers add their values to this same map.
     */
    private final Map<String, Object> data = new HashMap<>();

    public static ShareResult create() {
        return new ShareResult();
    }

    /**
     * Same as create: every call gives a fresh result.
     */
    public static ShareResult obtain() {
        return new ShareResult();
    }

    public int getCode() {
        return code;
    }

    /**
     * Sets the single code getCode returns, including 100 for success.
     */
    public void setErrCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
