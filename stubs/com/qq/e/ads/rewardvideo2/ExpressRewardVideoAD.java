// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the express reward video, shown like RewardVideoAD as a full-screen placeholder that
// "plays" PlaceholderAd.DURATION_MS; played to its end it completes and rewards, a tap skips it.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.PlaceholderAd;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class ExpressRewardVideoAD {

    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean cached;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            AdError error = PlaceholderAd.checkPosId(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            listener.onAdLoaded();
            cached = true;
            listener.onVideoCached();
        }, 0);
    }

    public VideoAdValidity checkValidity() {
        return cached ? VideoAdValidity.VALID : VideoAdValidity.INVALID;
    }

    public void showAD(Activity activity) {
        cached = false;
        PlaceholderAd.showOverlay(activity, "GDT express reward video", playedToEnd -> {
            if (playedToEnd) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onClose();
        });
        listener.onShow();
        listener.onExpose();
    }
}
