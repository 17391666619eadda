// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * A reward video: a full-screen overlay that plays; played to its end the reward is verified, a tap
 * before skips it unrewarded; it closes either way. Shown once.
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, unlike the real SDK.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KsAdSDK.playFullScreen(activity, "KS reward video", () -> listener.onVideoPlayStart(), toEnd -> {
            if (toEnd) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
            listener.onPageDismiss();
        });
    }
}
