/*
 * The ad config for one app, mapped by Gson: a list of ADIdModel entries for each placement kind
 * (splash, full-screen, popup, native/banner, dialog, offerwall, rewarded video), plus integer
 * switches, cache and timeout settings, and price arrays. The class has no explicit constructor,
 * so Gson can use the implicit no-arg one and the field initializers apply. A key missing from the
 * JSON therefore keeps the default shown, such as 0 or "".
 */
package com.norrovex.adbase.model;

import java.io.Serializable;
import java.util.List;

public class ADStratifiedModel implements Serializable {

    private static final long serialVersionUID = 6834167403894899129L;

    /* 开屏广告配置ID */
    @com.google.gson.annotations.SerializedName("splash")
    public List<ADIdModel> splashIds;

    /* 全屏插页广告配置ID */
    @com.google.gson.annotations.SerializedName("pop")
    public List<ADIdModel> insertScreenIds;

    /* 弹窗广告配置ID */
    @com.google.gson.annotations.SerializedName("popDialog")
    public List<ADIdModel> insertPopIds;

    /* 横幅广告配置ID */
    @com.google.gson.annotations.SerializedName("native")
    public List<ADIdModel> bannerIds;

    /* 互动广告配置ID */
    @com.google.gson.annotations.SerializedName("dialog")
    public List<ADIdModel> dialogIds;

    /* 互动offerwall广告配置ID */
    @com.google.gson.annotations.SerializedName("offerwall")
    public List<ADIdModel> offerWallsIds;

    /* 激励视频广告配置ID */
    @com.google.gson.annotations.SerializedName("rv")
    public List<ADIdModel> videoIds;

    /**
     * Read from "ad_close"; stays 0 when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("ad_close")
    public int adClose = 0;

    /**
     * Read from key "adg"; it defaults to an empty string, not null, when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("adg")
    public String adTag = "";

    @com.google.gson.annotations.SerializedName("rv_cache_init")
    public int videoInitCache = 0;

    @com.google.gson.annotations.SerializedName("rv_cache")
    public int rvCache = 0;

    @com.google.gson.annotations.SerializedName("dialog_cache")
    public int dialogCache = 0;

    @com.google.gson.annotations.SerializedName("rv_timeout")
    public int rvTimeout = 0;

    /* 0表示开启，见 isOpenSplashDialog() */
    @com.google.gson.annotations.SerializedName("splashDialog")
    public int splashDialog = 0;

    /* 互动弹窗滑动时间*/
    @com.google.gson.annotations.SerializedName("dialog_slide_time")
    public int dialogSlideTime = 0;

    /* 启动页是否显示广告*/
    @com.google.gson.annotations.SerializedName("splash_show")
    public int splashShow = 0;

    /* 广点通互动弹窗上面加一个关闭的按钮*/
    @com.google.gson.annotations.SerializedName("gdt_dialog_close")
    public int showGdtDialogCloseBtn = 0;

    /**
     * Both price arrays stay null when their keys are absent, so readers must null-check before
     * indexing.
     */
    @com.google.gson.annotations.SerializedName("sv")
    public float[] submitPriceArray = null;

    @com.google.gson.annotations.SerializedName("sv_daily")
    public float[] submitDailyPriceArray = null;

    /**
     * Read from "sv_t" as a long, next to the daily price array; it stays 0 when the key is
     * absent.
     */
    @com.google.gson.annotations.SerializedName("sv_t")
    public long submitDailyTime = 0;

    /**
     * True only when the value is exactly 0. An absent key keeps 0, so it reads as open. Any other
     * value, such as 1 or -1, reads as closed.
     */
    public boolean isOpenSplashDialog() {
        return splashDialog == 0;
    }

}
