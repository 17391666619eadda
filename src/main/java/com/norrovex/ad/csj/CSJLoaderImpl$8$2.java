/*
 * Handles dislike-dialog callbacks for the dialog banner ad. Selecting a reason passes the ad and
 * the container held by the CSJLoaderImpl$8 instance to CSJLoaderImpl.destroyAdView; cancel and
 * show are only logged.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.log.AdLog;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class CSJLoaderImpl$8$2 implements TTAdDislike.DislikeInteractionCallback {
    public final CSJLoaderImpl$8 this$1;
    public final TTNativeExpressAd val$nativeAd;

    public CSJLoaderImpl$8$2(CSJLoaderImpl$8 outer, TTNativeExpressAd nativeAd) {
        this.this$1 = outer;
        this.val$nativeAd = nativeAd;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner onCancel()");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int i, String str, boolean enforce) {
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner onSelected() reason = " + str + ", b = " + i + ", s = " + str);
        // The callback is not told about this removal: no error and no log entry are sent to it.
        CSJLoaderImpl.destroyAdView(this.this$1.loader, this.this$1.container, this.val$nativeAd);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
        AdLog.info("STARRY-AD-CSJ", "loadDialogBanner onShow()");
    }
}
