/*
 * Serializable Gson model of a web page request, with a title, URL and display flags. The fluent
 * setters return this so options can be chained after newInstance, for example
 * newInstance(url).setFullScreen(true).showBack(true).
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebData implements Serializable {

    @SerializedName("title")
    private String title = "";
    @SerializedName("url")
    private String url;
    @SerializedName("showTitle")
    private boolean showTitle = true;
    @SerializedName("fullScreen")
    private boolean fullScreen = false;
    @SerializedName("showBack")
    private boolean showBack = false;

    public static WebData newInstance(String url) {
        return new WebData(url);
    }

    public WebData(String url) {
        // Delegates with an empty title. showTitle stays true, and fullScreen and showBack stay
        // false unless a setter changes them.
        this("",url);
    }

    public WebData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public WebData setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public WebData setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * Lacks the set prefix but still changes showBack and returns this for chaining.
     */
    public WebData showBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }
}
