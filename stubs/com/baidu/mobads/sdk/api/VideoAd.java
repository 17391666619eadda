// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: the full-screen
// video that FullScreenVideoAd and RewardVideoAd share. Own code, written from BDLoaderImpl's calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

/**
 * 全屏视频：load 后回调 onAdLoaded、onVideoDownloadSuccess；show 加一个全屏浮层并“播放”3 秒，
 * 播完回调 playCompletion、onAdClose；播完前点击浮层则跳过（onAdSkip、onAdClose）
 */
abstract class VideoAd {

    private static final long PLAY_MILLIS = 3000;

    interface Listener {
        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playProgress);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    private final Context context;
    private final String adPlaceId;
    private final Listener listener;
    private final String word;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private View overlay;

    VideoAd(Context context, String adPlaceId, Listener listener, String word) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.word = word;
    }

    /**
     * Nothing is downloaded: for a non-empty id, onAdLoaded and then onVideoDownloadSuccess are
     * posted back to back, unlike the real SDK, which fetches and caches a video first.
     */
    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(Placeholder.ERROR_MSG);
                return;
            }
            listener.onAdLoaded();
            handler.post(() -> {
                ready = true;
                listener.onVideoDownloadSuccess();
            });
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** 每次加载只能展示一次 */
    public void show() {
        if (!ready) {
            listener.onAdFailed("ad not ready");
            return;
        }
        ready = false;
        long start = SystemClock.uptimeMillis();
        overlay = Placeholder.create(context, word);
        overlay.setOnClickListener(v -> {
            float progress = (SystemClock.uptimeMillis() - start) / (float) PLAY_MILLIS;
            listener.onAdSkip(progress);
            close(progress);
        });
        Placeholder.addOverlay(context, overlay);
        listener.onAdShow();
        handler.postDelayed(() -> {
            listener.playCompletion();
            close(1f);
        }, PLAY_MILLIS);
    }

    private void close(float progress) {
        handler.removeCallbacksAndMessages(null);
        Placeholder.remove(overlay);
        listener.onAdClose(progress);
    }
}
