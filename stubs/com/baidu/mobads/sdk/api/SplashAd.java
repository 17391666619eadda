// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: a splash that
// shows a solid placeholder and counts down. Own code, written from BDLoaderImpl's calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏广告：加载后放进容器，倒计时 3 秒结束（onAdDismissed）；点击回调 onAdClick、onLpClosed 并跳过
 */
public class SplashAd {

    private static final long COUNTDOWN_MILLIS = 3000;

    private final Context context;
    private final String adPlaceId;
    private final SplashLpCloseListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashLpCloseListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * No ad is fetched and the request parameters are ignored: any non-empty id shows a
     * placeholder that dismisses itself after COUNTDOWN_MILLIS, where the real SDK loads a network
     * ad.
     */
    public void loadAndShow(ViewGroup container) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(Placeholder.ERROR_MSG);
                return;
            }
            listener.onADLoaded();
            view = Placeholder.create(context, "BD splash");
            view.setOnClickListener(v -> {
                listener.onAdClick();
                listener.onLpClosed();
                dismiss();
            });
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            handler.postDelayed(this::dismiss, COUNTDOWN_MILLIS);
        });
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        Placeholder.remove(view);
        listener.onAdDismissed();
    }
}
