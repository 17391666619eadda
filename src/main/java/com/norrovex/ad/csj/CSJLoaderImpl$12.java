/*
 * Receives the result of a reward video request that should play as soon as it loads. A load error
 * is reported to the callback as a SHOW_FAIL event followed by onError. A loaded ad is first
 * offered to the callback's shouldAbort check. If it is not aborted, it gets a new
 * CSJLoaderImpl$12$1 listener and is shown on the stored activity.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.RewardVideoCallback;
import ads.sdk.core.util.AdLogger;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$12 implements TTAdNative.RewardVideoAdListener {

    public final Activity activity;
    public final AdParamsBuilder builder;
    public final RewardVideoCallback callback;
    public final String adId;
    public final CSJLoaderImpl loader;

    public CSJLoaderImpl$12(CSJLoaderImpl loader, final String adId, RewardVideoCallback callback,
                            AdParamsBuilder builder, Activity activity) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error("STARRY-AD-CSJ", "loadRewardVideo failed id = " + adId + ", code = " + code + ", msg = " + msg);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            entry.setCode(code);
            entry.setMsg(msg);
            callback.onEvent(entry);
            callback.onError(code, msg);
        }
    }

    /**
     * Cache notices only log; playback is started from onRewardVideoAdLoad instead.
     */
    @Override
    public void onRewardVideoCached() {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onRewardVideoCached()");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onRewardVideoCached(tt)");
    }

    /**
     * Auto refresh is switched on while shouldAbort inspects the builder and switched back off
     * only when playback goes ahead. An aborted load returns with it still on and the ad never
     * shown.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onRewardVideoAdLoad()");
        builder.setAutoRefresh(true);
        if (callback != null) {
            boolean abort = callback.shouldAbort(builder);
            if (abort) {
                AdLogger.warn("STARRY-AD-CSJ", "loadRewardVideo abort = " + abort);
                return;
            }
        }
        builder.setAutoRefresh(false);
        // The listener is attached before showRewardVideoAd so that events raised by the show
        // reach the callback.
        ttRewardVideoAd.setRewardAdInteractionListener(new CSJLoaderImpl$12$1(this));
        ttRewardVideoAd.showRewardVideoAd(activity);
    }
}
