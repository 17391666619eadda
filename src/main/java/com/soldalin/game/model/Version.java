/*
 * Gson model of an app update combined with local download state. The server fields describe the
 * update, while percent and status start at 0 and INIT and are changed through their setters.
 * isStatus compares the current DownloadStatus by identity.
 */
package com.soldalin.game.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soldalin.game.app.App;
import com.soldalin.mlpp.R;

public class Version {

    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String downUrl;
    @SerializedName("confirmText")
    public String confirmText;
    @SerializedName("cancelText")
    public String cancelText;   //取消的文案
    @SerializedName("completeText")
    public String completeText; //完成时的文案

    @SerializedName("forceUpdate")
    public int forceUpdate; // 1强制更新0非强制更新

    @SerializedName("md5")
    public String md5;

    @SerializedName("needWifi")     // 0-可使用流量下载  1-是需要wifi才能下载
    public int needWifi;

    @SerializedName("infoCode")
    public String infoCode;


    //下载状态
    public long percent; //下载的进度
    /**
     * This field has no SerializedName, so Gson would map it by its field name status if that key
     * appeared in the JSON.
     */
    public DownloadStatus status = DownloadStatus.INIT;

    /**
     * Falls back to the dialog_download_version_success string when completeText is null or empty,
     * which requires App.getInstance to be initialised.
     */
    public String getCompleteText() {
        if (TextUtils.isEmpty(completeText)) {
            return App.getInstance().getString(R.string.dialog_download_version_success);
        }
        return completeText;
    }

    /**
     * Only the value 1 forces the update; 0 or any other value does not.
     */
    public boolean isForce() {
        return forceUpdate == 1;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /**
     * Compares enum constants with ==, which is an exact match for enums.
     */
    public boolean isStatus(DownloadStatus status) {
        return this.status == status;
    }

    /**
     * Any non-zero value requires Wi-Fi, so 2 counts the same as 1.
     */
    public boolean needWifi() {
        return needWifi != 0;
    }

    /**
     * 下载状态
     */
    public enum DownloadStatus {
        INIT,   //未开始
        DOING,  //下载中
        DONE;   //下载完成
    }
}
