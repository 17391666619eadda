/*
 * Holds ad and account settings that Gson parses from JSON. Each ad slot list is a string array
 * that stays null when its key is absent, and getNewVideoAd picks the video list by the build
 * channel.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;
import com.soldalin.game.app.App;

public class AdConfig {
    @SerializedName("ad_close")
    public int adClose;

    @SerializedName("account_register")
    public int accountRegister = 1;

    @SerializedName("new_banner_ad")
    public String[] newBannerAd = null;

    @SerializedName("new_splash_ad")
    public String[] newSplashAd = null;

    @SerializedName("new_video_ad")
    public String[] newVideoAd = null;

    @SerializedName("new_video_ad_vivo")
    public String[] newVideoAdVivo = null;

    @SerializedName("new_interaction_ad")
    public String[] newInteractionAd = null;

    /**
     * Returns newVideoAdVivo when App.CHANNEL equals "vivo" ignoring case, otherwise newVideoAd. A
     * null channel also falls through to newVideoAd, because equalsIgnoreCase is called on the
     * literal.
     */
    public String[] getNewVideoAd() {
        String channel = App.CHANNEL;
        if("vivo".equalsIgnoreCase(channel)){
            return newVideoAdVivo;
        }
        return newVideoAd;
    }

    /**
     * Only the value 1 counts as enabled, and the field defaults to 1 when the JSON omits
     * account_register.
     */
    public boolean isAccountRegister(){
        return accountRegister == 1;
    }
}
