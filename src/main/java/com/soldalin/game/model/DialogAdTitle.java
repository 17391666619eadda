package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

/**
 * Defaults are a pink color and the light effect on when those keys are missing.
 */
public class DialogAdTitle {
    @SerializedName("color")
    public String color = "pink";
    @SerializedName("lightEffect")
    public boolean lightEffect = true;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("subContent")
    public String subContent;
}
