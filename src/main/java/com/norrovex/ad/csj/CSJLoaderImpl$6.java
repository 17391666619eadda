/*
 * Drives a splash ad request. On load it passes the splash view to CSJLoaderImpl.showAdView and
 * registers an inline interaction listener. On error or timeout it reports a SHOW_FAIL log entry
 * followed by onError to the SplashAdListener. The interaction listener logs clicks as CLICK_AD
 * and display as SHOW_SUCCESS, and treats both a skip and the end of the countdown as completion
 * by calling onSuccess. The ad id, container and listener come from the constructor, and the
 * inline listener reads them through CSJLoaderImpl$6.this.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.SplashAdListener;
import ad.sdk.core.log.AdLog;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$6 implements TTAdNative.SplashAdListener {
    public final String val$adId;
    public final ViewGroup val$container;
    /**
     * May be null; each callback checks it, so without a listener the splash view is still passed
     * to showAdView but nothing is reported.
     */
    public final SplashAdListener val$listener;
    public final CSJLoaderImpl this$0;

    public CSJLoaderImpl$6(CSJLoaderImpl loader, String str, SplashAdListener splashAdListener, ViewGroup viewGroup) {
        this.this$0 = loader;
        this.val$adId = str;
        this.val$listener = splashAdListener;
        this.val$container = viewGroup;
    }

    /**
     * Passes the SDK's code and message unchanged to both the log entry and the listener.
     */
    @Override
    public void onError(int i, String str) {
        AdLog.error("STARRY-AD-CSJ", "loadSplash failed id = " + this.val$adId + ", code = " + i + ", msg = " + str);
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

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.SplashAdListener
    public void onSplashAdLoad(TTSplashAd splashAd) {
        AdLog.info("STARRY-AD-CSJ", "loadSplash onSplashAdLoad() id = " + this.val$adId);
        CSJLoaderImpl.showAdView(this.this$0, this.val$container, splashAd.getSplashView());
        // The listener is attached after showAdView has been given the view, and it keeps reading
        // the fields of this instance for every later event.
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override // com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener
            public void onAdClicked(View view, int i) {
                AdLog.info("STARRY-AD-CSJ", "loadSplash onADClicked() id = " + CSJLoaderImpl$6.this.val$adId);
                if (CSJLoaderImpl$6.this.val$listener != null) {
                    AdEventListener adEventListener = CSJLoaderImpl$6.this.val$listener;
                    LogKey logKey = LogKey.CLICK_AD;
                    LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
                    create.setPosId(CSJLoaderImpl$6.this.val$adId);
                    adEventListener.onLog(create);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener
            public void onAdShow(View view, int i) {
                AdLog.info("STARRY-AD-CSJ", "loadSplash onAdShow()");
                if (CSJLoaderImpl$6.this.val$listener != null) {
                    AdEventListener adEventListener = CSJLoaderImpl$6.this.val$listener;
                    // For splash, SHOW_SUCCESS is recorded when the ad is shown, whereas the
                    // express banner paths record it on render success.
                    LogKey logKey = LogKey.SHOW_SUCCESS;
                    LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
                    create.setPosId(CSJLoaderImpl$6.this.val$adId);
                    adEventListener.onLog(create);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener
            public void onAdSkip() {
                AdLog.info("STARRY-AD-CSJ", "loadSplash onAdSkip() id = " + CSJLoaderImpl$6.this.val$adId);
                if (CSJLoaderImpl$6.this.val$listener != null) {
                    // Skip and time-over both end in onSuccess, so the caller cannot tell from
                    // this call which one happened; neither path writes a log entry.
                    CSJLoaderImpl$6.this.val$listener.onSuccess();
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener
            public void onAdTimeOver() {
                AdLog.info("STARRY-AD-CSJ", "loadSplash onAdTimeOver() id = " + CSJLoaderImpl$6.this.val$adId);
                if (CSJLoaderImpl$6.this.val$listener != null) {
                    CSJLoaderImpl$6.this.val$listener.onSuccess();
                }
            }
        });
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.SplashAdListener
    public void onTimeout() {
        // A timeout has no SDK code, so AdErrorCodes.ERROR_LOAD_FAILED is used for the AdLog line,
        // the log entry and the listener alike. The message differs: the entry carries "load
        // timeout" while onError receives "request timeout".
        AdLog.error("STARRY-AD-CSJ", "loadSplash failed id = " + this.val$adId + ", code = " + AdErrorCodes.ERROR_LOAD_FAILED + ", msg = timeout");
        if (this.val$listener != null) {
            AdEventListener adEventListener = this.val$listener;
            LogKey logKey = LogKey.SHOW_FAIL;
            LogEntry create = LogEntry.create(logKey, ADVendorType.CSJ.getVendor());
            create.setPosId(this.val$adId);
            create.setCode(AdErrorCodes.ERROR_LOAD_FAILED);
            create.setMsg("load timeout");
            adEventListener.onLog(create);
            this.val$listener.onError(AdErrorCodes.ERROR_LOAD_FAILED, "request timeout");
        }
    }
}
