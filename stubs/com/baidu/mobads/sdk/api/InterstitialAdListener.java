// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();

    void onAdDismissed();
}
