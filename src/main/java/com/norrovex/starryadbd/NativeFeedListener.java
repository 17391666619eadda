/*
 * Receives the result of a feed request from BDLoaderImpl.loadFeed. On success it takes the first
 * response, renders it in a FeedNativeView added to the container, and registers a
 * FeedInteractionListener for clicks. Every failure path logs a SHOW_FAIL event and calls onError:
 * SDK failure, no ad, a null or empty list, or a null first element. After rendering, the caller
 * hears only clicks, through FeedInteractionListener.
 */
package com.norrovex.starryadbd;

import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.log.AdLog;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;

import java.util.List;

/**
 * 百度FeedAd监听类
 */
public class NativeFeedListener implements BaiduNativeManager.FeedAdListener {

    /**
     * Log tag, "banner" or "dialog", as chosen in loadFeed.
     */
    public final String typeName;
    public final String placementId;
    /**
     * May be null; every use here is guarded.
     */
    public final BannerAdListener bannerListener;
    /**
     * Must be non-null on the success path, which takes its context and adds the feed view to it.
     * loadFeed checks it before the request.
     */
    public final ViewGroup container;
    /**
     * Used only to get the vendor type for log entries.
     */
    public final BDLoaderImpl loader;

    public NativeFeedListener(BDLoaderImpl loader, String typeName, String adId, BannerAdListener bannerListener, ViewGroup container) {
        this.loader = loader;
        this.typeName = typeName;
        this.placementId = adId;
        this.bannerListener = bannerListener;
        this.container = container;
    }

    @Override
    public void onLpClosed() {
        AdLog.info("show  " + typeName + " onLpClosed bd id = " + placementId);
    }

    @Override
    public void onNativeFail(int errorCode, String errorMsg) {
        // The SDK's own code and message are passed through unchanged, not mapped to
        // ERROR_SHOW_FAILED.
        if (bannerListener != null) {
            LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, loader.getADVendorType().getVendor());
            log.setPosId(placementId);
            log.setCode(errorCode);
            log.setMsg(errorMsg);
            bannerListener.onEvent(log);
            bannerListener.onError(errorCode, errorMsg);
        }
        AdLog.info("show  " + typeName + " onNativeFail bd id = " + placementId + ", error code = " + errorCode + ", error msg = " + errorMsg);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> adList) {
        AdLog.info("show " + typeName + " onNativeLoad() bd id = " + placementId);
        // Code and message for the failures detected here, where the SDK gives no error.
        int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
        String errorMsg = "fetched banner error, sdk callback error";
        // A null or empty list skips to the failure block at the end. A list whose first element
        // is null fails in the block below, and any later elements are ignored.
        if (adList != null && !adList.isEmpty()) {
            NativeResponse nativeResponse = adList.get(0);
            if (nativeResponse == null) {
                if (bannerListener != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, loader.getADVendorType().getVendor());
                    log.setPosId(placementId);
                    log.setCode(errorCode);
                    log.setMsg("fetched banner error, sdk callback error");
                    bannerListener.onEvent(log);
                    bannerListener.onError(errorCode, "fetched banner error, sdk callback error");
                }
                AdLog.info("show  " + typeName + " nativeResponse bd id = " + placementId + ", error code = " + errorCode + ", error msg = " + errorMsg);
                return;
            }
            // setAdData takes an XAdNativeResponse, so any other NativeResponse type throws
            // ClassCastException here.
            XAdNativeResponse nativeResponseObject = (XAdNativeResponse) nativeResponse;
            FeedNativeView feedNativeView = new FeedNativeView(container.getContext());
            // addView needs a child without a parent; a newly built view has none.
            ViewParent parent = feedNativeView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(feedNativeView);
            }
            feedNativeView.setAdData(nativeResponseObject);
            // Added alongside any views the container already holds.
            container.addView(feedNativeView);
            // Registers the whole container for interaction tracking, so clicks are reported
            // through FeedInteractionListener.
            nativeResponseObject.registerViewForInteraction(container, new FeedInteractionListener(this));
            return;
        }
        if (bannerListener != null) {
            LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, loader.getADVendorType().getVendor());
            log.setPosId(placementId);
            log.setCode(errorCode);
            log.setMsg("fetched banner error, sdk callback error");
            bannerListener.onEvent(log);
            bannerListener.onError(errorCode, "fetched banner error, sdk callback error");
        }
        AdLog.info("show  " + typeName + " adList bd id = " + placementId + ", error code = " + errorCode + ", error msg = " + errorMsg);
    }

    @Override
    public void onNoAd(int errorCode, String errorMsg) {
        // No ad is treated like a failure, passing the SDK's code and message through.
        if (bannerListener != null) {
            LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, loader.getADVendorType().getVendor());
            log.setPosId(placementId);
            log.setCode(errorCode);
            log.setMsg(errorMsg);
            bannerListener.onEvent(log);
            bannerListener.onError(errorCode, errorMsg);
        }
        AdLog.info("show  " + typeName + " onNoAd bd id = " + placementId + ", error code = " + errorCode + ", error msg = " + errorMsg);
    }

    @Override
    public void onVideoDownloadFailed() {
        AdLog.info("show  " + typeName + " onVideoDownloadFailed bd id = " + placementId);
    }

    @Override
    public void onVideoDownloadSuccess() {
        AdLog.info("show  " + typeName + " onVideoDownloadSuccess bd id = " + placementId);
    }
}
