/*
 * Requests a full-screen video ad used as an insert screen and plays it as soon as it loads. A
 * request error becomes a SHOW_FAIL event plus onError. On load, an inline interaction listener is
 * attached and the ad is shown on the stored activity. Success is reported to the InsertAdCallback
 * only when the ad actually appears, not when it loads, and clicks become CLICK_AD events.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.InsertAdCallback;
import ads.sdk.core.util.AdLogger;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

/**
 * 请求插屏的监听器
 */
public class CSJLoaderImpl$15 implements TTAdNative.FullScreenVideoAdListener {

    public final Activity activity;
    public final InsertAdCallback callback;
    public final String adId;
    public final CSJLoaderImpl loader;

    public CSJLoaderImpl$15(CSJLoaderImpl loader, final String adId, InsertAdCallback callback, Activity activity) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * The failure is logged first, then reported as an event followed by onError; without a
     * callback only the log remains.
     */
    @Override
    public void onError(int code, String msg) {
        AdLogger.error("STARRY-AD-CSJ", "loadInsertScreen failed id = " + adId + ", code = " + code + ", msg = " + msg);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            entry.setCode(code);
            entry.setMsg(msg);
            callback.onEvent(entry);
            callback.onError(code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onFullScreenVideoAdLoad()");
        // The interaction listener is set before showFullScreenVideoAd so that the show and click
        // callbacks reach it.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // onSuccess is paired with the SHOW_SUCCESS event here, so a load that is never
            // displayed never reports success.
            @Override
            public void onAdShow() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen succeed id = " + adId);
                if (callback != null) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.CSJ.getVendor());
                    entry.setPosId(adId);
                    callback.onEvent(entry);
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onAdVideoBarClick() id = " + adId);
                if (callback != null) {
                    LogEntry entry = LogEntry.create(LogKey.CLICK_AD, ADVendorType.CSJ.getVendor());
                    entry.setPosId(adId);
                    callback.onEvent(entry);
                }
            }

            // Close, completion and skip only log; the callback is told nothing about them.
            @Override
            public void onAdClose() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onAdClose()");
            }

            @Override
            public void onVideoComplete() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onVideoComplete()");
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onSkippedVideo()");
            }
        });
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Cache notices only log; playback starts from onFullScreenVideoAdLoad whether or not they
     * arrive.
     */
    @Override
    public void onFullScreenVideoCached() {
        AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onFullScreenVideoCached()");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        AdLogger.debug("STARRY-AD-CSJ", "loadInsertScreen onFullScreenVideoCached(tt)");
    }

}
