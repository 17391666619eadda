/*
 * Reacts to render and click events for the single express ad chosen in
 * CSJLoaderImpl$5.onNativeExpressAdLoad, reading the ad id, container and listener from the
 * CSJLoaderImpl$5 instance held in this$1. A successful render passes the rendered view to
 * CSJLoaderImpl.showAdView, then reports a SHOW_SUCCESS log entry and onAdRendered. A failed
 * render reports SHOW_FAIL and onError, then passes the ad to destroyAdView. Clicks produce only a
 * CLICK_AD log entry.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.log.AdLog;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$5$1 implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CSJLoaderImpl$5 this$1;
    /**
     * The ad this listener is registered on; it is wrapped in the VendorAdHolder on success and
     * passed to destroyAdView on failure.
     */
    public final TTNativeExpressAd val$nativeAd;

    public CSJLoaderImpl$5$1(CSJLoaderImpl$5 outer, TTNativeExpressAd nativeAd) {
        this.this$1 = outer;
        this.val$nativeAd = nativeAd;
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdClicked(View view, int i) {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onAdClicked() id = " + this.this$1.val$adId);
        // A null listener suppresses only the reporting; the click still reaches AdLog.
        if (this.this$1.val$listener != null) {
            AdEventListener adEventListener = this.this$1.val$listener;
            LogKey logKey = LogKey.CLICK_AD;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.this$1.val$adId);
            adEventListener.onLog(create);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onAdShow(View view, int i) {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onAdShow()");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderFail(View view, String str, int i) {
        AdLog.error("STARRY-AD-CSJ", "loadOfferWall failed id = " + this.this$1.val$adId + ", code = " + i + ", msg = " + str);
        if (this.this$1.val$listener != null) {
            AdEventListener adEventListener = this.this$1.val$listener;
            LogKey logKey = LogKey.SHOW_FAIL;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.this$1.val$adId);
            create.setCode(i);
            create.setMsg(str);
            adEventListener.onLog(create);
            this.this$1.val$listener.onError(i, str);
        }
        // Outside the listener check, so every render failure reaches destroyAdView, with or
        // without a listener.
        CSJLoaderImpl.destroyAdView(this.this$1.this$0, this.this$1.val$container, this.val$nativeAd);
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall succeed id = " + this.this$1.val$adId + ", width = " + width + ", height = " + height);
        // The view goes to showAdView before any listener call, so onAdRendered fires only after
        // the container has been handed the view.
        CSJLoaderImpl.showAdView(this.this$1.this$0, this.this$1.val$container, view);
        if (this.this$1.val$listener != null) {
            AdEventListener adEventListener = this.this$1.val$listener;
            LogKey logKey = LogKey.SHOW_SUCCESS;
            ADVendorType vendorType = ADVendorType.CSJ;
            LogEntry create = LogEntry.create(logKey, vendorType.getVendor());
            create.setPosId(this.this$1.val$adId);
            adEventListener.onLog(create);
            BannerAdListener bannerAdListener = this.this$1.val$listener;
            // Width and height arrive as floats and the int casts truncate them, e.g. 320.7
            // becomes 320.
            bannerAdListener.onAdRendered(new VendorAdHolder(vendorType, this.val$nativeAd), (int) width, (int) height);
        }
    }
}
