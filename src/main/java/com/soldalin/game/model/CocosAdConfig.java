/*
 * Copies hide_feature and the inherited adClose from a SuperADConfig, using 0 for both when it is
 * null.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class CocosAdConfig {
    @SerializedName("hide_feature")
    public int hide_feature;
    @SerializedName("ad_close")
    public int ad_close = 0;


    public CocosAdConfig(SuperADConfig superADConfig) {
        hide_feature = null != superADConfig ? superADConfig.hide_feature : 0;
        ad_close = null != superADConfig ? superADConfig.adClose: 0;
    }
}
