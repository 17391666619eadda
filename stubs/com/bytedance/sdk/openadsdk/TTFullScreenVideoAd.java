// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Full-screen video (insert screen): plays as an overlay over the activity, a tap skips it
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTPlaceholder.play(activity, "CSJ full screen video", new TTPlaceholder.Playback() {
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
