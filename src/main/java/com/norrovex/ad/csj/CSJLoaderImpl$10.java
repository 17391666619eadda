/*
 * Handles the render result and clicks of a native express ad shown as a dialog, and reports each
 * step to the DialogAdCallback as a LogEntry tagged with the CSJ vendor and the ad id. On a
 * successful render, the returned view and the container go to the loader's showAdView, and the ad
 * is handed to the callback inside a VendorAdHolder. On a failed render, the error is reported and
 * the container and ad go to the loader's destroyAdView. The callback may be null, in which case
 * only logging and the loader calls happen.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.DialogAdCallback;
import ads.sdk.core.util.AdLogger;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADVendorType;

/**
 * 弹窗广告渲染监听器
 */
public class CSJLoaderImpl$10
        implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ViewGroup container;
    public final TTNativeExpressAd expressAd;
    public final DialogAdCallback callback;
    public final String adId;
    public final CSJLoaderImpl loader;


    public CSJLoaderImpl$10(CSJLoaderImpl loader, final String adId, DialogAdCallback callback, ViewGroup container, TTNativeExpressAd expressAd) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
        this.container = container;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog onAdClicked() id = " + adId);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.CLICK_AD, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            callback.onEvent(entry);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog onAdShow()");
    }

    /**
     * The failure is reported as a SHOW_FAIL event before onError, and destroyAdView runs even
     * when no callback was given.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLogger.error("STARRY-AD-CSJ", "renderDialog failed id = " + adId + ", code = " + code + ", msg = " + msg);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            entry.setCode(code);
            entry.setMsg(msg);
            callback.onEvent(entry);
            callback.onError(code, msg);
        }
        CSJLoaderImpl.destroyAdView(loader, container, expressAd);
    }

    /**
     * Width and height are truncated to int for onSuccess, so a render of 320.7 by 250.2 is
     * reported as 320 by 250.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // A null view stops here with onError, but without a SHOW_FAIL event and without
        // destroyAdView.
        if (view == null) {
            if (callback != null)
                callback.onError(AdErrorCodes.ERROR_SHOW_FAILED, "fetched dialog view or container is null");
            AdLogger.error("STARRY-AD-CSJ", "renderDialog onRenderSuccess() ad is null");
            return;
        }
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog succeed id = " + adId + ", width = " + width + ", height = " + height);
        CSJLoaderImpl.showAdView(loader, container, view);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            callback.onEvent(entry);
            callback.onSuccess(new VendorAdHolder(ADVendorType.CSJ, expressAd),
                    (int) width, (int) height);
        }
        // The loader's shared dialogAds is emptied and dropped only after a successful show. On a
        // later success the null check finds nothing and skips the clear.
        if (loader.dialogAds != null) {
            loader.dialogAds.clear();
            loader.dialogAds = null;
        }
    }
}
