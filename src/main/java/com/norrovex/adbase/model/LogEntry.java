/*
 * A log record started by create() with a key and a vendor string, then filled through setters
 * that return this. Extras are stored as strings in a per-entry HashMap, and toString prints every
 * field for debugging.
 */
package com.norrovex.adbase.model;

import java.util.HashMap;

public class LogEntry {
    /**
     * Private, so entries are made only through create().
     */
    private LogEntry() {
    }

    public static LogEntry create(LogKey key, String vendorType) {
        LogEntry entry = new LogEntry();
        entry.logKey = key;
        entry.vendorType = vendorType;
        return entry;
    }

    public LogKey logKey;
    public String vendorType;
    public String posId;
    /**
     * No setter sets platformId. It stays null unless a caller assigns the public field directly.
     */
    public String platformId;
    public int code;
    public String msg;
    public HashMap<String, String> extraMap = new HashMap<>();

    public int getCode() {
        return code;
    }

    public LogKey getLogKey() {
        return logKey;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPosId() {
        return posId;
    }

    public String getVendorType() {
        return vendorType;
    }

    /**
     * Converts with String.valueOf, so 42 is stored as "42". Reusing a key replaces the earlier
     * value.
     */
    public LogEntry putExtra(String key, int val) {
        putExtra(key, String.valueOf(val));
        return this;
    }

    public LogEntry putExtra(String key, String val) {
        extraMap.put(key, val);
        return this;
    }

    public LogEntry setCode(int code) {
        this.code = code;
        return this;
    }

    public LogEntry setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LogEntry setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    @Override
    public String toString() {
        return "LogEntry{" +
                "vendorType='" + vendorType + '\'' +
                ", logKey=" + logKey +
                ", posId='" + posId + '\'' +
                ", platformId='" + platformId + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", extraMap=" + extraMap +
                '}';
    }
}
