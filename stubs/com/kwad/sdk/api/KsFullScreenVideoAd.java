// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * A full-screen video: a full-screen overlay that plays and closes, or is skipped by a tap; shown once
 */
public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, unlike the real SDK.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KsAdSDK.playFullScreen(activity, "KS full screen video", () -> listener.onVideoPlayStart(), toEnd -> {
            if (toEnd) {
                listener.onVideoPlayEnd();
            } else {
                listener.onSkippedVideo();
            }
            listener.onPageDismiss();
        });
    }
}
