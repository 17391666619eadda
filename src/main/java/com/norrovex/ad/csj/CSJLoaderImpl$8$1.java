/*
 * Listens to render and click events for the express ad of a dialog banner, reading adId,
 * callback, loader and container from the CSJLoaderImpl$8 instance held in this$1. A click yields
 * a CLICK_AD log entry. A render failure yields a SHOW_FAIL entry, onError and a destroyAdView
 * call. A render success passes the view to CSJLoaderImpl.showAdView before reporting SHOW_SUCCESS
 * and onAdRendered with the sizes cast to int. A null rendered view is turned into onError with
 * AdErrorCodes.ERROR_SHOW_FAILED.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.log.AdLog;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$8$1 implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CSJLoaderImpl$8 this$1;
    /**
     * The ad this listener belongs to; it is wrapped in the VendorAdHolder on success and passed
     * to destroyAdView on failure.
     */
    public final TTNativeExpressAd val$nativeAd;

    public CSJLoaderImpl$8$1(CSJLoaderImpl$8 outer, TTNativeExpressAd nativeAd) {
        this.this$1 = outer;
        this.val$nativeAd = nativeAd;
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdClicked(View view, int i) {
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner onAdClicked() id = " + this.this$1.adId);
        if (this.this$1.callback != null) {
            AdEventListener adEventListener = this.this$1.callback;
            LogKey logKey = LogKey.CLICK_AD;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.this$1.adId);
            adEventListener.onLog(create);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdShow(View view, int i) {
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner onAdShow()");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderFail(View view, String str, int i) {
        // Unlike the other render-failure handlers here, the AdLog error line is written last,
        // after the callback and destroyAdView have run.
        if (this.this$1.callback != null) {
            AdEventListener adEventListener = this.this$1.callback;
            LogKey logKey = LogKey.SHOW_FAIL;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.this$1.adId);
            create.setCode(i);
            create.setMsg(str);
            adEventListener.onLog(create);
            this.this$1.callback.onError(i, str);
        }
        // Called outside the null check, so the ad reaches destroyAdView even when no callback was
        // supplied.
        CSJLoaderImpl.destroyAdView(this.this$1.loader, this.this$1.container, this.val$nativeAd);
        AdLog.error("STARRY-AD-CSJ", "loadDialogBanner failed id = " + this.this$1.adId + ", code = " + i + ", msg = " + str);
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderSuccess(View view, float width, float height) {
        // With a null view nothing is shown and no log entry is written; only the callback, if
        // present, receives ERROR_SHOW_FAILED.
        if (view == null) {
            AdLog.error("STARRY-AD-CSJ", "loadDialogBanner ad view is null id");
            if (this.this$1.callback != null) {
                this.this$1.callback.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad view is null");
                return;
            }
            return;
        }
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner succeed id = " + this.this$1.adId + ", width = " + width + ", height = " + height);
        // The view is passed to showAdView before the callback is told, so onAdRendered follows
        // the hand-off to the container.
        CSJLoaderImpl.showAdView(this.this$1.loader, this.this$1.container, view);
        if (this.this$1.callback != null) {
            AdEventListener adEventListener = this.this$1.callback;
            LogKey logKey = LogKey.SHOW_SUCCESS;
            ADVendorType vendorType = ADVendorType.CSJ;
            LogEntry create = LogEntry.create(logKey, vendorType.getVendor());
            create.setPosId(this.this$1.adId);
            adEventListener.onLog(create);
            BannerAdListener bannerAdListener = this.this$1.callback;
            // The truncating casts turn, for example, 640.5 by 100.2 into 640 by 100.
            bannerAdListener.onAdRendered(new VendorAdHolder(vendorType, this.val$nativeAd), (int) width, (int) height);
        }
    }
}
