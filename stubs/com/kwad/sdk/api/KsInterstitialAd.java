// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * An interstitial: a full-screen overlay that plays and closes, or is skipped by a tap
 */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, unlike the real SDK.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.playFullScreen(activity, "KS interstitial", () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, toEnd -> {
            if (toEnd) {
                listener.onVideoPlayEnd();
            } else {
                listener.onSkippedAd();
            }
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
