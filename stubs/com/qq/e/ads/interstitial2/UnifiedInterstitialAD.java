// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: an interstitial shown as a full-screen placeholder; it closes after
// PlaceholderAd.DURATION_MS, or at once on a tap, which is a click. It can't render in a finishing
// activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.PlaceholderAd;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This stub ignores the option, while the SDK applies it to the interstitial's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            AdError error = PlaceholderAd.checkPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        }, 0);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        PlaceholderAd.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                listener.onRenderFail();
                return;
            }
            PlaceholderAd.showOverlay(activity, "GDT interstitial", playedToEnd -> {
                if (!playedToEnd) {
                    listener.onADClicked();
                }
                listener.onADClosed();
            });
            listener.onRenderSuccess();
            listener.onADOpened();
            listener.onADExposure();
        }, 0);
    }
}
