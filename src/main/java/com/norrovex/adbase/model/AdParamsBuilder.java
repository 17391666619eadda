/*
 * Gathers the inputs for one ad request and is started only through create(). Setters return this
 * for chaining, except setAdType. The Activity and the container are held through WeakReference,
 * so the request does not keep them alive. Readers must handle get() returning null once they are
 * collected.
 */
package com.norrovex.adbase.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrovex.adbase.type.ADType;

import java.lang.ref.WeakReference;

public class AdParamsBuilder {

    /**
     * Each preset carries an int code from getValue(). The banner presets use 1 to 6, and
     * FULL_WIDTH and AUTO_HEIGHT use the negative codes -1 and -2.
     */
    public enum ADTemplateSize {
        BANNER_320_50(1),
        BANNER_320_100(2),
        BANNER_300_250(3),
        BANNER_468_60(4),
        BANNER_728_90(5),
        BANNER_CUSTOME(6),
        FULL_WIDTH(-1),
        AUTO_HEIGHT(-2);

        private int value;

        ADTemplateSize(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private WeakReference<Activity> activity;
    private ADType adType;
    private AdIdInfo adIdInfo;
    private WeakReference<ViewGroup> container;
    /**
     * Height and width start at 0.
     */
    private int height = 0;

    private String placementId;

    // 请求广告超时时间，单位：秒
    private int timeoutSeconds = 0;

    private int width = 0;

    private boolean autoRefresh = false;

    private AdParamsBuilder(Activity activity, ADType adType) {
        this.activity = new WeakReference<>(activity);
        setAdType(adType);
    }

    /**
     * 创建广告请求参数的构造器
     * @param activity 上下文
     * @param adType 广告类型
     */
    public static AdParamsBuilder create(Activity activity, ADType adType) {
        return new AdParamsBuilder(activity, adType);
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public ADType getAdType() {
        return adType;
    }

    public AdIdInfo getAdIdInfo() {
        return adIdInfo;
    }

    /**
     * Null until setContainer is called. After that it is a reference whose get() may be null.
     */
    public WeakReference<ViewGroup> getContainer() {
        return container;
    }

    public int getHeight() {
        return height;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * 获取超时时间
     * @return 单位：毫秒
     */
    public int getTimeoutMillis() {
        // Converts seconds to milliseconds with int arithmetic: 5 gives 5000, and the default 0
        // gives 0. Values up to 2,147,483 seconds fit in an int.
        return timeoutSeconds * 1000;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public AdParamsBuilder setAdIdInfo(AdIdInfo adIdInfo) {
        this.adIdInfo = adIdInfo;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chained call.
     */
    public void setAdType(ADType adType) {
        this.adType = adType;
    }

    public AdParamsBuilder setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    /**
     * 传入广告容器，以弱引用保存
     * @param container 广告容器
     */
    public AdParamsBuilder setContainer(ViewGroup container) {
        this.container = new WeakReference<>(container);
        return this;
    }

    public AdParamsBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

}
