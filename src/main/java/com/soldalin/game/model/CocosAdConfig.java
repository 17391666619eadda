package com.soldalin.game.model;

import com.google.gson.a.c_2;

public class CocosAdConfig {
    @c_2("hide_feature")
    public int hide_feature;
    @c_2("ad_close")
    public int ad_close = 0;


    /**
     * A null config yields zero for both fields.
     */
    public CocosAdConfig(SuperADConfig superADConfig) {
        hide_feature = null != superADConfig ? superADConfig.hide_feature : 0;
        ad_close = null != superADConfig ? superADConfig.adClose: 0;
    }
}
