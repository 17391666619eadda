/*
 * Supplies the download confirmation hook for the ad SDK and the model for the app details shown
 * in it. The listener opens DownloadApkConfirmDialog with the info URL and the SDK callback. The
 * JSON fetched from that URL is turned into an AppInfo by parse.
 */
package com.norrovex.ad.gdt;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载确认：开屏广告的下载类点击交给 downloadConfirmListener，它用 SDK 给出的应用信息地址打开
 * DownloadApkConfirmDialog；parse 解析该地址返回的应用信息 JSON
 */
public final class DownloadConfirmHelper {

    /**
     * The scenes argument is not used.
     */
    public static final DownloadConfirmListener downloadConfirmListener =
            (activity, scenes, infoUrl, callBack) -> new DownloadApkConfirmDialog(activity, infoUrl, callBack).show();

    /**
     * 应用信息，JSON 的键与字段同名，updateTime 为毫秒时间戳
     */
    public static class AppInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String developer;
        public long updateTime;
        public List<String> permissions = new ArrayList<>();
        public String privacyUrl;
    }

    /**
     * 空串或不是应用信息 JSON 时返回 null
     */
    public static AppInfo parse(String json) {
        try {
            // Gson builds the object through its no-arg constructor, so keys missing from the JSON
            // leave fields at their initial values; for example, permissions stays an empty list
            // when absent. Malformed JSON throws a JsonParseException subclass, which is caught
            // below.
            return new Gson().fromJson(json, AppInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
