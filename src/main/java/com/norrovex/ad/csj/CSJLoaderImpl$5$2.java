/*
 * Handles dislike-dialog callbacks for the offer-wall express ad. Selecting a reason calls
 * CSJLoaderImpl.destroyAdView with the container held by the CSJLoaderImpl$5 instance; cancel and
 * show are only logged.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.log.AdLog;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class CSJLoaderImpl$5$2 implements TTAdDislike.DislikeInteractionCallback {
    public final CSJLoaderImpl$5 this$1;
    public final TTNativeExpressAd val$nativeAd;

    public CSJLoaderImpl$5$2(CSJLoaderImpl$5 outer, TTNativeExpressAd nativeAd) {
        this.this$1 = outer;
        this.val$nativeAd = nativeAd;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onCancel() ");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int i, String str, boolean enforce) {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onSelected() reason = " + str + ", b = " + i + ", s = " + str);
        // No listener is notified here, so the removal is not reported as an error or as a log
        // entry.
        CSJLoaderImpl.destroyAdView(this.this$1.this$0, this.this$1.val$container, this.val$nativeAd);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onShow() ");
    }
}
