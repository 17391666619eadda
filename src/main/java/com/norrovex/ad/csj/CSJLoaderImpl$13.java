/*
 * Receives the result of a reward video preload. Instead of playing the ad, it stores the loaded
 * ad on the loader and marks reward video as ready. A failure is reported as CACHE_AD_FAIL and a
 * success as CACHE_AD_SUC, each tagged with the ad id.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.RewardVideoCallback;
import ads.sdk.core.util.AdLogger;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$13 implements TTAdNative.RewardVideoAdListener {

    public final RewardVideoCallback callback;
    public final String adId;
    public final CSJLoaderImpl loader;

    public CSJLoaderImpl$13(CSJLoaderImpl loader, final String adId, RewardVideoCallback callback) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error("STARRY-AD-CSJ", "preloadRewardVideo failed id = " + adId + ", code = " + code + ", msg = " + msg);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            entry.setCode(code);
            entry.setMsg(msg);
            callback.onEvent(entry);
            callback.onError(code, msg);
        }
    }

    /**
     * Cache notices only log; readiness is signalled from onRewardVideoAdLoad.
     */
    @Override
    public void onRewardVideoCached() {
        AdLogger.debug("STARRY-AD-CSJ", "preloadRewardVideo onRewardVideoCached()");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "preloadRewardVideo onRewardVideoCached(tt)");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "preloadRewardVideo succeed id = " + adId);
        // The ad is stored before setRewardVideoReady is called, so anything that sees the flag
        // turn true here finds the ad already in place.
        loader.rewardVideoAd = ttRewardVideoAd;
        CSJLoaderImpl.setRewardVideoReady(loader, true);
        if (callback != null) {
            // On success the callback first gets onClose(false) and then the CACHE_AD_SUC event.
            callback.onClose(false);
            LogEntry entry = LogEntry.create(LogKey.CACHE_AD_SUC, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            callback.onEvent(entry);
        }
    }
}
