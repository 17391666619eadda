/*
 * An immutable bundle holding one AdFilterConfig per ad kind. All seven are fixed in the
 * constructor and only read back through getters. No argument is checked, so any getter may return
 * null.
 */
package com.norrovex.adbase.model;

public class AdConfigGroup {

    private final AdFilterConfig interstitialRules;
    private final AdFilterConfig bannerRules;
    private final AdFilterConfig videoRules;
    private final AdFilterConfig splashRules;
    private final AdFilterConfig dialogRules;
    private final AdFilterConfig nativeRules;
    private final AdFilterConfig offerWallRules;

    /**
     * The parameter order (splash, banner, video, dialog, interstitial, native, offerWall) differs
     * from the field order. All seven share one type, so swapped arguments compile without error
     * and silently attach rules to the wrong kind.
     */
    public AdConfigGroup(AdFilterConfig splashRules,AdFilterConfig bannerRules, AdFilterConfig videoRules, AdFilterConfig dialogRules,AdFilterConfig interstitialRules,
                         AdFilterConfig nativeRules,AdFilterConfig offerWallRules) {
        this.splashRules = splashRules;
        this.bannerRules = bannerRules;
        this.videoRules = videoRules;
        this.dialogRules = dialogRules;
        this.interstitialRules = interstitialRules;
        this.nativeRules = nativeRules;
        this.offerWallRules = offerWallRules;
    }

    public AdFilterConfig getBannerRules() {
        return bannerRules;
    }

    public AdFilterConfig getDialogRules() {
        return dialogRules;
    }

    public AdFilterConfig getNativeRules() {
        return nativeRules;
    }

    public AdFilterConfig getInterstitialRules() {
        return interstitialRules;
    }

    public AdFilterConfig getOfferWallRules() {
        return offerWallRules;
    }

    public AdFilterConfig getSplashRules() {
        return splashRules;
    }

    public AdFilterConfig getVideoRules() {
        return videoRules;
    }
}
