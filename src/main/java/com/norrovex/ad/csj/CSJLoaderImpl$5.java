/*
 * Receives the result of an express ad request for the offer wall and keeps the activity, ad id,
 * container and BannerAdListener given to its constructor, so the nested listeners can read them.
 * A load error is forwarded as a SHOW_FAIL log entry plus onError. A successful load takes the
 * first ad in the list and wires CSJLoaderImpl$5$1 for render and click events and
 * CSJLoaderImpl$5$2 for dislike events. Only then does it call render, so both listeners are in
 * place before render results arrive.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.log.AdLog;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class CSJLoaderImpl$5 implements TTAdNative.NativeExpressAdListener {
    public final Activity val$activity;
    public final String val$adId;
    public final ViewGroup val$container;
    /**
     * May be null; every callback here checks it before reporting, and the nested listeners read
     * it through this$1.
     */
    public final BannerAdListener val$listener;
    public final CSJLoaderImpl this$0;

    public CSJLoaderImpl$5(CSJLoaderImpl loader, String str, BannerAdListener bannerAdListener, ViewGroup viewGroup, Activity activity) {
        this.this$0 = loader;
        this.val$adId = str;
        this.val$listener = bannerAdListener;
        this.val$container = viewGroup;
        this.val$activity = activity;
    }

    @Override
    public void onError(int i, String str) {
        AdLog.error("STARRY-AD-CSJ", "loadOfferWall failed id = " + this.val$adId + ", code = " + i + ", msg = " + str);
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
        AdLog.info("STARRY-AD-CSJ", "loadOfferWall onNativeExpressAdLoad()");
        // An empty list or a null first element counts as a show failure. With no listener the
        // method returns silently; with one, onError is called but no SHOW_FAIL log entry is
        // written.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            if (this.val$listener != null) {
                AdLog.error("STARRY-AD-CSJ", "loadOfferWall ad view is null");
                this.val$listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad view is null");
                return;
            }
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        TTNativeExpressAd nativeAd = list.get(0);
        nativeAd.setExpressInteractionListener(new CSJLoaderImpl$5$1(this, nativeAd));
        nativeAd.setDislikeCallback(this.val$activity, new CSJLoaderImpl$5$2(this, nativeAd));
        nativeAd.render();
    }
}
