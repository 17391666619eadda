/*
 * Serializable Gson model of share content: a link, description, title, icon, picture list, a
 * scale factor read from the key bs, and a favorites-option flag.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java deserialization from rejecting older instances after the
     * class is recompiled, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -6557397976006033748L;
    @SerializedName("url")
    public String url;
    @SerializedName("des")
    public String des;
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;

    @SerializedName("picList")
    public ArrayList<String> picList;

    @SerializedName("bs")
    public int scaleSize ;      // 缩放比例

    @SerializedName("showWXFavorite")
    public boolean showWXFavorite;  //是否显示微信到分享我的收藏


}
