/*
 * Handles the outcome of a native express ad preload for a dialog and caches the returned ads on
 * the loader for a later show. On success it stores the whole list in the loader's dialogAds field
 * and logs it. If a BannerAdListener is present, it then sends a CACHE_AD_SUC entry, followed by
 * onAdLoaded with the first ad wrapped in a VendorAdHolder. If the SDK reports a failure, the
 * listener gets CACHE_AD_FAIL and then onError. An empty result sends only onError with
 * ERROR_SHOW_FAILED.
 */
package com.norrovex.ad.csj;

import ad.sdk.core.callback.AdEventListener;
import ad.sdk.core.callback.BannerAdListener;
import ad.sdk.core.util.AdLog;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class CSJLoaderImpl$9 implements TTAdNative.NativeExpressAdListener {
   public final com.norrovex.ad.csj.CSJLoaderImpl loader;
   public final String adId;
   public final BannerAdListener callback;

   /**
    * The log entry precedes onError, so the failure record arrives first. A null callback leaves
    * only the error log.
    */
   @Override
   public void onError(int code, String msg) {
      String message = "preloadDialog failed id = " + this.adId + ", code = " + code + ", msg = " + msg;
      AdLog.error("ACME-AD-CSJ", message);
      AdEventListener listener = this.callback;
      if (listener != null) {
         LogKey key = LogKey.CACHE_AD_FAIL;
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
      String nullMessage = "preloadDialog onNativeExpressAdLoad() id = " + this.adId + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null";
      // Null and empty lists are both treated as a failed preload.
      if (ads != null && !ads.isEmpty()) {
         // keep the loaded ads cached on the loader for a later show
         com.norrovex.ad.csj.CSJLoaderImpl impl = this.loader;
         // The list is stored whether or not a callback exists, and it replaces any list cached
         // before.
         impl.dialogAds = ads;
         AdLog.info("ACME-AD-CSJ", "preloadDialog succeed id = " + this.adId);
         AdEventListener eventListener = this.callback;
         if (eventListener != null) {
            LogKey key = LogKey.CACHE_AD_SUC;
            LogEntry entry = LogEntry.create(key, ADVendorType.CSJ.getVendor());
            entry.setPosId(this.adId);
            eventListener.onLogEntry(entry);
            BannerAdListener bannerListener = this.callback;
            Object ad = ads.get(0);
            ADVendorType type = ADVendorType.CSJ;
            VendorAdHolder holder = new VendorAdHolder(type, ad);
            // Width and height are passed as 0 and 0. The holder wraps only the first ad, although
            // the full list stays cached on the loader.
            bannerListener.onAdLoaded(holder, 0, 0);
         }
      } else {
         AdLog.error("ACME-AD-CSJ", nullMessage);
         BannerAdListener bannerListener = this.callback;
         if (bannerListener != null) {
            // No CACHE_AD_FAIL entry is logged on this path, only the error.
            bannerListener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "fetched banner is null");
         }
      }

   }

   public CSJLoaderImpl$9(com.norrovex.ad.csj.CSJLoaderImpl loader, String adId, BannerAdListener callback) {
      this.loader = loader;
      this.adId = adId;
      this.callback = callback;
   }
}
