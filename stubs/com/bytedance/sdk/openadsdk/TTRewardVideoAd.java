// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reward video: plays as an overlay over the activity; played to its end the reward is verified
 * before it closes, a tap skips it without reward
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTPlaceholder.play(activity, "CSJ reward video", new TTPlaceholder.Playback() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onVideoComplete();
                    // This stub always reports the reward as valid; the real SDK passes on its
                    // verification result.
                    listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                }
            }

            @Override
            public void onSkipped() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
