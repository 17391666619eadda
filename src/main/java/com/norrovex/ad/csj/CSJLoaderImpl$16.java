/*
 * Requests a native express ad shown as an insert pop-up and takes it through render, show and
 * dismissal. Only the first ad of a loaded list is used: an interaction listener is attached to it
 * and render is started. If render succeeds, the ad is shown on the stored activity and reported
 * with SHOW_SUCCESS and onSuccess. If it fails, the ad is reported with SHOW_FAIL and onError. The
 * ad is destroyed when it is dismissed.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.InsertAdCallback;
import ads.sdk.core.util.AdLogger;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

/**
 * 请求插屏弹窗的监听器
 */
public class CSJLoaderImpl$16 implements TTAdNative.NativeExpressAdListener {

    public final Activity activity;
    public final InsertAdCallback callback;
    public final String adId;
    public final CSJLoaderImpl loader;


    public CSJLoaderImpl$16(CSJLoaderImpl loader, final String adId, InsertAdCallback callback, Activity activity) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        AdLogger.error("STARRY-AD-CSJ", "loadInsertPop failed id = " + adId + ", code = " + code + ", msg = " + msg);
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
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLogger.debug("STARRY-AD-CSJ", "loadInsertPop onNativeExpressAdLoad()");
        // A null or empty list gets onError with ERROR_SHOW_FAILED but no SHOW_FAIL event, and
        // nothing is rendered.
        if (list == null || list.isEmpty()) {
            AdLogger.error("STARRY-AD-CSJ", "loadInsertPop ad view is null");
            if (callback != null) {
                callback.onError(AdErrorCodes.ERROR_SHOW_FAILED, "fetched insertScreen is null");
            }
            return;
        }
        // Any ads after the first are left untouched, so a list of three shows only the element at
        // index 0. The listener is set before render() so that the render callbacks below have a
        // receiver.
        TTNativeExpressAd expressAd = list.get(0);
        //设置交互监听器
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            // Clicks are only logged here; no CLICK_AD event is sent for this ad type.
            @Override
            public void onAdClicked(View view, int type) {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertPop onAdClicked() id = " + adId);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertPop onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.error("STARRY-AD-CSJ", "loadInsertPop failed id = " + adId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL, ADVendorType.CSJ.getVendor());
                    entry.setPosId(adId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    callback.onEvent(entry);
                    callback.onError(code, msg);
                }
            }

            // The ad is shown only after render succeeds, and onSuccess follows the show call.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertPop succeed id = " + adId + ", width = " + width + ", height = " + height);
                expressAd.showInteractionExpressAd(activity);
                if (callback != null) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.CSJ.getVendor());
                    entry.setPosId(adId);
                    callback.onEvent(entry);
                    callback.onSuccess();
                }
            }

            // Dismissal is the one point where this ad is destroyed; a render failure leaves it as
            // it is.
            @Override
            public void onAdDismiss() {
                AdLogger.debug("STARRY-AD-CSJ", "loadInsertPop onAdDismiss()");
                expressAd.destroy();
            }
        });

        //渲染广告
        expressAd.render();
    }

}
