// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a reward video shown as a full-screen placeholder that "plays" PlaceholderAd.DURATION_MS;
// played to its end it completes and rewards, a tap skips it without reward. Shown without an
// activity, it opens its own screen.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.PlaceholderAd;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean cached;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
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
            listener.onADLoad();
            cached = true;
            listener.onVideoCached();
        }, 0);
    }

    public VideoAdValidity checkValidity() {
        return cached ? VideoAdValidity.VALID : VideoAdValidity.INVALID;
    }

    public void showAD() {
        showAD(null);
    }

    public void showAD(Activity activity) {
        cached = false;
        PlaceholderAd.showOverlay(activity != null ? activity : context, "GDT reward video", playedToEnd -> {
            if (playedToEnd) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
