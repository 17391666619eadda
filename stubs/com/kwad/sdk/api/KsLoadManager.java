// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Loads placeholder ads: a scene with a position id (above 0) gets its ads, any other answers the
 * listener's onError. Every answer comes later on the main thread.
 */
public class KsLoadManager {

    /** No ad for the requested position */
    static final int ERROR_NO_AD = 40003;

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, () -> new KsFeedAd(scene))));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(scene.adNum);
            listener.onInterstitialAdLoad(ads(scene, KsInterstitialAd::new));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(scene.adNum);
            listener.onFullScreenVideoAdLoad(ads(scene, KsFullScreenVideoAd::new));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(scene.adNum);
            listener.onRewardVideoAdLoad(ads(scene, KsRewardVideoAd::new));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    /**
     * Whether the request fills depends only on the position id: above 0 always loads, 0 or below
     * always fails with ERROR_NO_AD. The real SDK asks its server, which can answer with no ad
     * even for a valid id.
     */
    private static void answer(KsScene scene, BiConsumer<Integer, String> error, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId <= 0) {
                error.accept(ERROR_NO_AD, "no ad for position " + scene.posId);
            } else {
                loaded.run();
            }
        });
    }

    /**
     * The scene's count of ads, at least one, in a list the caller may change
     */
    private static <T> List<T> ads(KsScene scene, Supplier<T> ad) {
        // The list holds adNum ads, or one ad when adNum is 0 or below, since the loop body runs
        // before the check. With adNum 3 the stub always returns three ads.
        List<T> list = new ArrayList<>();
        do {
            list.add(ad.get());
        } while (list.size() < scene.adNum);
        return list;
    }
}
