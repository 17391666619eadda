/*
 * Handles the outcome of a native express ad request for a dialog banner. If the request fails, or
 * comes back with no ads, it writes an error log. When a BannerAdListener is present, it also
 * sends that listener a SHOW_FAIL LogEntry and an error. On success it takes the first ad, applies
 * the configured slide interval, attaches interaction and dislike listeners that receive this
 * object and the ad, and then calls render(). The loader, container and activity set at
 * construction are kept in public fields so those listeners can read them.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.AdConfigHolder;
import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.util.AdLog;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class CSJLoaderImpl$8 implements TTAdNative.NativeExpressAdListener {
   public final com.norrovex.ad.csj.CSJLoaderImpl loader;
   public final String adId;
   public final BannerAdListener callback;
   public final ViewGroup container;
   /**
    * Passed to setDislikeCallback, so the dislike callback is bound to this activity.
    */
   public final Activity activity;

   /**
    * Called by the SDK when the request fails. With a null callback, the only effect is the error
    * log. The log entry goes out before onError, so the listener receives the failure record
    * first.
    */
   @Override
   public void onError(int code, String msg) {
      String message = "loadDialogBanner failed id = " + this.adId + ", code = " + code + ", msg = " + msg;
      AdLog.error("ACME-AD-CSJ", message);
      AdEventListener listener = this.callback;
      if (listener != null) {
         LogKey key = LogKey.SHOW_FAIL;
         LogEntry entry = LogEntry.create(key, ADVendorType.CSJ.getVendor());
         entry.setPosId(this.adId);
         entry.setCode(code);
         entry.setMsg(msg);
         listener.onLogEntry(entry);
         this.callback.onError(code, msg);
      }

   }

   @Override
   public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
      // Built before the check, but only the empty-result branch uses it.
      String nullMessage = "loadDialogBanner onNativeExpressAdLoad() id = " + this.adId + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null";
      // A null list and an empty list both count as a failure. If several ads arrive, only the
      // first is used.
      if (ads != null && !ads.isEmpty()) {
         TTNativeExpressAd ad = ads.get(0);
         ADStratifiedModel model = AdConfigHolder.getInstance().getModel();
         // Stays 0 when no config model is held, and then the setSlideIntervalTime call below is
         // skipped.
         int slideSeconds = 0;
         if (model != null) {
            slideSeconds = model.dialogSlideTime;
         }

         // the configured slide time is in seconds, the SDK expects milliseconds
         if (slideSeconds > 0) {
            // For example, a dialogSlideTime of 30 gives 30000. A zero or negative value leaves
            // the interval unset here.
            int slideMillis = slideSeconds * 1000;
            ad.setSlideIntervalTime(slideMillis);
         }

         // Both listeners are attached before render(), so they are already in place when
         // rendering starts.
         ad.setExpressInteractionListener(new com.norrovex.ad.csj.CSJLoaderImpl$8$1(this, ad));
         ad.setDislikeCallback(this.activity, new com.norrovex.ad.csj.CSJLoaderImpl$8$2(this, ad));
         ad.render();
      } else {
         AdLog.error("ACME-AD-CSJ", nullMessage);
         BannerAdListener bannerListener = this.callback;
         if (bannerListener != null) {
            // Here the error goes out before the log entry, the reverse of onError. The code sent
            // is ERROR_SHOW_FAILED, not an SDK code.
            bannerListener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "fetched banner is null");
            AdEventListener eventListener = this.callback;
            LogKey key = LogKey.SHOW_FAIL;
            LogEntry entry = LogEntry.create(key, ADVendorType.CSJ.getVendor());
            entry.setPosId(this.adId);
            entry.setCode(AdErrorCodes.ERROR_SHOW_FAILED);
            entry.setMsg("ad null");
            eventListener.onLogEntry(entry);
         }
      }

   }

   public CSJLoaderImpl$8(com.norrovex.ad.csj.CSJLoaderImpl loader, String adId, BannerAdListener callback, ViewGroup container, Activity activity) {
      this.loader = loader;
      this.adId = adId;
      this.callback = callback;
      this.container = container;
      this.activity = activity;
   }
}
