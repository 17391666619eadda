// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad requests. Each answers on the main thread: an empty position id gets onError, any other id
 * loads a placeholder ad
 */
public final class TTAdNative {

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static final String EMPTY_ID_MESSAGE = "ad slot code id is empty";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ native");
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ banner");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ interaction");
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        handler.post(() -> {
            if (TTPlaceholder.isEmpty(slot.codeId)) {
                listener.onError(TTPlaceholder.ERROR_EMPTY_ID, EMPTY_ID_MESSAGE);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TTPlaceholder.isEmpty(slot.codeId)) {
                listener.onError(TTPlaceholder.ERROR_EMPTY_ID, EMPTY_ID_MESSAGE);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /**
     * Reward name and amount are copied from the slot; nothing is cached, so both cached callbacks
     * fire right after the load callback.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (TTPlaceholder.isEmpty(slot.codeId)) {
                listener.onError(TTPlaceholder.ERROR_EMPTY_ID, EMPTY_ID_MESSAGE);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.rewardAmount, slot.rewardName);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * Makes no network request: a non-empty code id gets max(1, adCount) placeholder ads at the
     * slot's express size, so an adCount of 0 still yields one ad, while the real SDK fetches ads
     * and can report other errors.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String word) {
        handler.post(() -> {
            if (TTPlaceholder.isEmpty(slot.codeId)) {
                listener.onError(TTPlaceholder.ERROR_EMPTY_ID, EMPTY_ID_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, word, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
