/*
 * Gson model of a dialog image that holds a gold amount and a local icon name.
 */
package com.soldalin.game.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ImageType {
    @SerializedName("gold")
    public String gold;
    @SerializedName("localIcon")
    public String localIcon;

    /**
     * 是否显示本地图片
     */
    public boolean isShowLocalIcon() {
        // Returns true whenever gold is non-empty; localIcon itself is not checked.
        return !TextUtils.isEmpty(gold);
    }
}
