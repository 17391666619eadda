/*
 * Gson model of web page options. url has no SerializedName, so Gson maps it by its field name,
 * url.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class WebParams  {

    public String url;

    @SerializedName("showTitle")
    public boolean showTitle;
    @SerializedName("fullScreen")
    public boolean fullScreen;
    @SerializedName("showBack")
    public boolean showBack;

}
