/*
 * Handles the result of a banner express ad request and renders the ad into the given container.
 * Every later event is handled by inline listeners created inside onNativeExpressAdLoad, which
 * close over the chosen ad. Before rendering, the slide interval is taken from the stratified
 * model of AdConfigHolder's config manager when its dialogSlideTime is positive. A successful
 * render passes the view to CSJLoaderImpl.showAdView and reports SHOW_SUCCESS and onAdRendered. A
 * failed render reports SHOW_FAIL and onError and calls destroyAdView, and choosing a dislike
 * reason also calls destroyAdView.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.AdConfigHolder;
import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.log.AdLog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class CSJLoaderImpl$7 implements TTAdNative.NativeExpressAdListener {
    public final Activity val$activity;
    public final String val$adId;
    public final ViewGroup val$container;
    /**
     * May be null; every reporting step checks it first, while the destroyAdView and showAdView
     * calls do not depend on it.
     */
    public final BannerAdListener val$listener;
    public final CSJLoaderImpl this$0;

    public CSJLoaderImpl$7(CSJLoaderImpl loader, String str, BannerAdListener bannerAdListener, ViewGroup viewGroup, Activity activity) {
        this.this$0 = loader;
        this.val$adId = str;
        this.val$listener = bannerAdListener;
        this.val$container = viewGroup;
        this.val$activity = activity;
    }

    @Override
    public void onError(int i, String str) {
        AdLog.error("STARRY-AD-CSJ", "loadBanner failed id = " + this.val$adId + ", code = " + i + ", msg = " + str);
        if (this.val$listener != null) {
            AdEventListener adEventListener = this.val$listener;
            LogKey logKey = LogKey.SHOW_FAIL;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.val$adId);
            create.setCode(i);
            create.setMsg(str);
            adEventListener.onLog(create);
            this.val$listener.onError(i, str);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list ends the request. Here onError is called before the SHOW_FAIL entry
        // is logged; the entry carries "ad null" while the listener gets "fetched banner is null".
        if (list == null || list.isEmpty()) {
            AdLog.error("STARRY-AD-CSJ", "loadBanner failed id = " + this.val$adId + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null");
            if (this.val$listener != null) {
                this.val$listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "fetched banner is null");
                AdEventListener adEventListener = this.val$listener;
                LogKey logKey = LogKey.SHOW_FAIL;
                LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
                create.setPosId(this.val$adId);
                create.setCode(AdErrorCodes.ERROR_SHOW_FAILED);
                create.setMsg("ad null");
                adEventListener.onLog(create);
                return;
            }
            return;
        }
        // Only the first ad is used; it is declared final so the anonymous listeners below can
        // refer to it.
        final TTNativeExpressAd nativeAd = list.get(0);
        // Defaults to 0, so setSlideIntervalTime is skipped when the config manager returns no
        // model.
        int i = 0;
        ADStratifiedModel model = AdConfigHolder.getConfigManager().getStratifiedModel();
        if (model != null) {
            i = model.dialogSlideTime;
        }
        // Only positive values are applied, scaled by 1000: a dialogSlideTime of 5 gives
        // setSlideIntervalTime(5000). Zero or negative values leave the interval unset.
        if (i > 0) {
            nativeAd.setSlideIntervalTime(i * 1000);
        }
        nativeAd.render();
        nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onAdClicked(View view, int type) {
                AdLog.info("STARRY-AD-CSJ", "loadBanner onAdClicked() id = " + CSJLoaderImpl$7.this.val$adId);
                if (CSJLoaderImpl$7.this.val$listener != null) {
                    AdEventListener eventListener = CSJLoaderImpl$7.this.val$listener;
                    LogKey clickKey = LogKey.CLICK_AD;
                    LogEntry entry = LogEntry.create(clickKey, ADVendorType.CSJ.getVendor());
                    entry.setPosId(CSJLoaderImpl$7.this.val$adId);
                    eventListener.onLog(entry);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onAdShow(View view, int type) {
                AdLog.info("STARRY-AD-CSJ", "loadBanner onAdShow()");
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onRenderFail(View view, String str, int code) {
                AdLog.error("STARRY-AD-CSJ", "loadBanner failed id = " + CSJLoaderImpl$7.this.val$adId + ", code = " + code + ", msg = " + str);
                if (CSJLoaderImpl$7.this.val$listener != null) {
                    AdEventListener eventListener = CSJLoaderImpl$7.this.val$listener;
                    LogKey failKey = LogKey.SHOW_FAIL;
                    LogEntry entry = LogEntry.create(failKey, ADVendorType.CSJ.getVendor());
                    entry.setPosId(CSJLoaderImpl$7.this.val$adId);
                    entry.setCode(code);
                    entry.setMsg(str);
                    eventListener.onLog(entry);
                    CSJLoaderImpl$7.this.val$listener.onError(code, str);
                }
                // Reached whether or not a listener exists, so every render failure passes the ad
                // to destroyAdView.
                CSJLoaderImpl.destroyAdView(CSJLoaderImpl$7.this.this$0, CSJLoaderImpl$7.this.val$container, nativeAd);
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onRenderSuccess(View view, float width, float height) {
                // A null view is reported only through onError with ERROR_SHOW_FAILED. No
                // SHOW_FAIL entry is logged and showAdView is not called.
                if (view == null) {
                    AdLog.error("STARRY-AD-CSJ", "loadBanner onRenderSuccess() ad view is null id");
                    if (CSJLoaderImpl$7.this.val$listener != null) {
                        CSJLoaderImpl$7.this.val$listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad view is null");
                        return;
                    }
                    return;
                }
                AdLog.info("STARRY-AD-CSJ", "loadBanner succeed id = " + CSJLoaderImpl$7.this.val$adId + ", width = " + width + ", height = " + height);
                // The container is handed the view before the listener hears of the success.
                CSJLoaderImpl.showAdView(CSJLoaderImpl$7.this.this$0, CSJLoaderImpl$7.this.val$container, view);
                if (CSJLoaderImpl$7.this.val$listener != null) {
                    AdEventListener eventListener = CSJLoaderImpl$7.this.val$listener;
                    LogKey successKey = LogKey.SHOW_SUCCESS;
                    ADVendorType vendorType = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(successKey, vendorType.getVendor());
                    entry.setPosId(CSJLoaderImpl$7.this.val$adId);
                    eventListener.onLog(entry);
                    BannerAdListener bannerAdListener = CSJLoaderImpl$7.this.val$listener;
                    // Sizes are truncated to int, e.g. 300.9 by 150.4 becomes 300 by 150. The
                    // holder wraps the ad object, not the rendered view.
                    bannerAdListener.onAdRendered(new VendorAdHolder(vendorType, nativeAd), (int) width, (int) height);
                }
            }
        });
        nativeAd.setDislikeCallback(this.val$activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
            public void onCancel() {
                AdLog.info("STARRY-AD-CSJ", "loadBanner onCancel()");
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
            public void onSelected(int position, String str, boolean enforce) {
                AdLog.info("STARRY-AD-CSJ", "loadBanner onSelected() reason = " + str + ", b = " + position + ", s = " + str);
                // Selecting a dislike reason passes the ad to destroyAdView without notifying the
                // listener.
                CSJLoaderImpl.destroyAdView(CSJLoaderImpl$7.this.this$0, CSJLoaderImpl$7.this.val$container, nativeAd);
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
            public void onShow() {
                AdLog.info("STARRY-AD-CSJ", "loadBanner onShow()");
            }
        });
    }
}
