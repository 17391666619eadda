/*
 * Names the ad log events. Each constant carries the event name sent when it is reported; for
 * example, SHOW_SUCCESS reports "showadsuc", which AdStats.record checks for.
 */
package com.norrovex.adbase.model;

/**
 * 广告日志事件，getValue() 是上报时的事件名
 */
public enum LogKey {
    CLICK_AD("clickad"),
    SHOW_SUCCESS("showadsuc"),
    SHOW_FAIL("showadfail"),
    CACHE_AD_SUC("cacheadsuc"),
    CACHE_AD_FAIL("cacheadfail"),
    REQUEST_AD_FAIL("requestadfail"),
    REQUEST_AD_TIMEOUT("requestadtimeout");

    private final String value;

    LogKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
