/*
 * Gson model that tells whether a banner shows, whether it uses the new image, and which scene it
 * belongs to.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class BannerAd {

    @SerializedName("show")
    public boolean show ;

    @SerializedName("isNewImage")
    public boolean isNewImage ;

    @SerializedName("sceneName")
    public String sceneName ;

}
