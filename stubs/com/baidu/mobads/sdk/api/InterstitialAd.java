// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: an insert pop
// shown as a placeholder over a dimmed screen. Own code, written from BDLoaderImpl's calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 插屏弹窗：loadAd 后回调 onAdReady，showAd 展示（onAdPresent）；点击广告回调 onAdClick，点击广告外关闭（onAdDismissed）
 */
public class InterstitialAd {

    private final Context context;
    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appSid;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad is fetched: this stub reports ready for any non-empty place id and app sid, where the
     * real SDK requests an ad over the network and can fail.
     */
    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId) || TextUtils.isEmpty(appSid)) {
                listener.onAdFailed(TextUtils.isEmpty(appSid) ? "app sid is empty" : Placeholder.ERROR_MSG);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!ready) {
            listener.onAdFailed("ad not ready");
            return;
        }
        ready = false;
        FrameLayout dim = new FrameLayout(context);
        dim.setBackgroundColor(0x99000000);
        View ad = Placeholder.create(context, "BD insert pop");
        ad.setOnClickListener(v -> listener.onAdClick(this));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(64, 160, 64, 160);
        dim.addView(ad, lp);
        dim.setOnClickListener(v -> {
            Placeholder.remove(dim);
            listener.onAdDismissed();
        });
        Placeholder.addOverlay(context, dim);
        listener.onAdPresent();
    }
}
