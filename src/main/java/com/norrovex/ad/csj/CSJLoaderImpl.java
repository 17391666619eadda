/*
 * Wraps the TT ad SDK behind AdLoader. initSDK starts the SDK and reads the app id, fallback sizes
 * and orientation from AdConfigHolder. loadAD turns a request, chosen by its ADType, into a
 * TTAdNative load whose callbacks reach the caller's listener as LogEntry events through onEvent,
 * plus onError, onLoaded, onSuccess or onReward. initSDK must run first, since the context,
 * ttAdNative and size fields it sets feed the load paths. Dialog, offer-wall and reward-video ads
 * also come as preload/render pairs sharing dialogAds, offerWallAds, rewardVideoAd and
 * rewardVideoReady. Views enter the caller's container through showAdView and leave through
 * destroyAdView.
 */
package com.norrovex.ad.csj;

import sdk.core.ad.config.AdConfigHolder;
import sdk.core.ad.loader.AdLoader;
import sdk.core.ad.loader.AdInitConfig;
import sdk.core.ad.listener.AdEventListener;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.log.AdLog;
import sdk.core.ad.util.ExceptionUtils;
import sdk.core.ad.util.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

/**
 * 穿山甲广告加载器
 */
public class CSJLoaderImpl implements AdLoader {

    /**
     * Application context stored by initSDK; loadSplash and loadInsertScreen pass it to
     * ScreenUtils to get the screen size. It stays null if initSDK returned early on an old
     * Android version.
     */
    public Context context;

    /**
     * 广告对象
     */
    public TTAdNative ttAdNative;

    /**
     * 是否为竖屏
     */
    public boolean portrait = true;

    /* 以下为根据广告位附加属性 */
    public int[] bannerSizes;
    /**
     * Fallback width at index 0 and height at index 1 for DIALOG_BANNER, PRELOAD_DIALOG,
     * RENDER_DIALOG and the three offer-wall types in loadAD, while bannerSizes above plays the
     * same role for BANNER alone. Filled by initSDK from AdConfigHolder.getSize, so null before
     * that call.
     */
    public int[] dialogBannerSizes;
    /**
     * Fallback size pair for INSERT_POP, read the same way as the arrays above: index 0 is width,
     * index 1 is height.
     */
    public int[] insertPopSizes;

    /* 以下为各广告类型缓存数据 */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Ads cached by preloadDialog for the next renderDialog. renderDialog uses only the first
     * entry and sets this field to null once that ad has rendered or failed to render, so the
     * following render loads afresh unless another preload has refilled it.
     */
    public List<TTNativeExpressAd> dialogAds;
    /**
     * List cached by preloadOfferWall for renderOfferWall, which renders the first entry and, on a
     * successful render, empties the list and sets this field to null.
     */
    public List<TTNativeExpressAd> offerWallAds;
    /**
     * Set true only by preloadRewardVideo's cached callback. preloadRewardVideo resets it at the
     * start of each request, renderRewardVideo clears it when it consumes the ad, and
     * loadRewardVideo's cached callback forces it false. renderRewardVideo shows rewardVideoAd
     * only when this flag is set and the ad is non-null.
     */
    public boolean rewardVideoReady;

    /**
     * Starts the SDK with the CSJ app id and the debug flag from config, then creates ttAdNative
     * and copies the per-type sizes and the orientation. TTAdSdk.init reports through a callback
     * that only logs, and nothing here waits for it, so createAdNative runs straight after the
     * init call returns. Any exception is logged and swallowed; fields assigned before the failing
     * step keep their values and later ones stay at their defaults, with portrait left true.
     */
    @Override
    public void initSDK(Context context, AdInitConfig config) {

        // Below Android 5.0 the method returns before storing the context, so context, ttAdNative
        // and every size array stay null; loadAD runs the same version check and reports the error
        // to its callers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AdLog.error("init CSJ sdk failed: Android 系统版本至少需要5.0");
            return;
        }

        this.context = context;

        try {
            // The holder is read once here. The size arrays and orientation change only through
            // another initSDK call, while renderDialog reads the stratified model from the holder
            // on each call.
            AdConfigHolder adSettings = AdConfigHolder.getInstance();
            String appId = adSettings.getAppId(ADVendorType.CSJ);
            // Direct downloads are allowed on Wi-Fi and 3G only, notification-bar prompts are on,
            // and SDK logging follows config.isDebug(). The callback passed here only logs success
            // with the SDK version, or the failure code and message; no field depends on it.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(config.isDebug()) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                    .supportMultiProcess(true)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AdLog.info("init CSJ sdk succeed current version is = " + TTAdSdk.getAdManager().getSDKVersion());
                }

                @Override
                public void fail(int code, String msg) {
                    AdLog.error("init CSJ sdk failed code = " + code + ", msg = " + msg);
                }
            });

            // Every load method reaches the vendor through this object via getTTAdNative, so it
            // has to be set before loadAD is called.
            this.ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

            //获取对应广告位ID的配置项
            this.bannerSizes = adSettings.getSize(ADVendorType.CSJ, ADType.BANNER);
            // Each array is read as width then height; loadAD looks at index 0 or 1 only when the
            // caller passed a width or height of zero or less.
            this.dialogBannerSizes = adSettings.getSize(ADVendorType.CSJ, ADType.DIALOG_BANNER);
            this.insertPopSizes = adSettings.getSize(ADVendorType.CSJ, ADType.INSERT_POP);
            // isVertical sets the orientation sent with insert-pop, insert-screen and reward-video
            // requests: true gives TTAdConstant.VERTICAL, false gives HORIZONTAL.
            this.portrait = adSettings.isVertical();

        } catch (Exception e) {
            // The stack trace is both printed and passed to AdLog as text. The caller gets no
            // error signal from this method and learns of a failed start only when a later load
            // fails.
            e.printStackTrace();
            AdLog.error("init CSJ sdk Exception msg = " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Dispatches one request by paramsBuilder.getAdType() to the matching load method, casting the
     * generic callback to the listener type that method needs; a callback of the wrong type makes
     * the cast throw ClassCastException. Sized types take the caller's width and height when above
     * zero, otherwise the configured fallback array, otherwise 0. The activity and container are
     * unwrapped with get() here, and the load methods that need them check for null.
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder paramsBuilder, String posId, Callback callback) {
        // On Android below 5.0 the request fails at once with SYSTEM_NOT_SUPPORT, sent to
        // whichever of the four listener types the callback is; a callback of any other type gets
        // no call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AdLog.error("加载穿山甲广告失败： 当前AndroidSDK版本小于5.0");
            int errorCode = AdErrorCodes.SYSTEM_NOT_SUPPORT;
            if (callback instanceof SplashAdListener) {
                ((SplashAdListener)callback).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (callback instanceof BannerAdListener) {
                ((BannerAdListener)callback).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (callback instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener)callback).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (callback instanceof InsertScreenAdListener) {
                ((InsertScreenAdListener)callback).onError(errorCode, "android system sdk only support 5.0 and more");
            }
            return;
        }

        // The type picks the branch and, with it, which cache, fallback size array and listener
        // type apply.
        ADType adtype = paramsBuilder.getAdType();
        // The activity is read once for every branch, including preload branches that never use
        // it; loadSplash takes it but neither checks nor uses it.
        Activity activity = paramsBuilder.getActivity().get();
        // An ADType with no case below falls through the switch, so its callback gets no call at
        // all.
        switch (adtype) {
            case SPLASH:
                SplashAdListener splashAdListener = (SplashAdListener) callback;
                // Splash takes no size from the caller; loadSplash asks for the full screen size
                // itself.
                ViewGroup container = paramsBuilder.getContainer().get();
                loadSplash(activity, posId, container, splashAdListener);
                break;
            case BANNER:
                // Example: getWidth() 0 with bannerSizes {640, 100} gives width 640; getWidth()
                // 300 gives 300 whatever the array holds; a null or empty array with getWidth() 0
                // gives 0, which is passed on to the slot as is.
                int bannerWidth = paramsBuilder.getWidth() <= 0 ? (bannerSizes == null || bannerSizes.length == 0 ? 0 : bannerSizes[0]) : paramsBuilder.getWidth();
                int bannerHeight = paramsBuilder.getHeight() <= 0 ? (bannerSizes == null || bannerSizes.length == 0 ? 0 : bannerSizes[1]) : paramsBuilder.getHeight();
                // The container is read only for types that show a view; the preload cases skip
                // it.
                ViewGroup bannerContainer = paramsBuilder.getContainer().get();
                BannerAdListener bannerAdListener = (BannerAdListener) callback;
                loadBanner(activity, posId, bannerWidth, bannerHeight, bannerContainer, bannerAdListener);
                break;
            case DIALOG_BANNER:
                // Width and height fall back separately: width 300 with height 0 and
                // dialogBannerSizes {600, 400} gives 300 by 400.
                int dialogBannerWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int dialogBannerHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                ViewGroup dialogBannerContainer = paramsBuilder.getContainer().get();
                BannerAdListener dialogBannerAdListener = (BannerAdListener) callback;
                loadDialogBanner(activity, paramsBuilder, posId, dialogBannerWidth, dialogBannerHeight, dialogBannerContainer, dialogBannerAdListener);
                break;
            case PRELOAD_DIALOG:
                // Preloading only fills a cache, so no container is read; the size still goes into
                // preloadDialog's slot request.
                int interstitialWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int interstitialHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                BannerAdListener preloadDialogAdListener = (BannerAdListener) callback;
                // Style "1" swaps the dialog for an offer-wall ad, filling offerWallAds rather
                // than dialogAds. RENDER_DIALOG checks the same style, so a preload and a render
                // for the same ad-id info look in the same cache.
                if ("1".equals(paramsBuilder.getAdIdInfo().getStyle())) {
                    AdLog.warn("STARRY-AD-CSJ", "preloadDialog because of the style = 1 , show [OfferWall] type right now");
                    preloadOfferWall(posId, interstitialWidth, interstitialHeight, preloadDialogAdListener);
                } else {
                    preloadDialog(posId, interstitialWidth, interstitialHeight, preloadDialogAdListener);
                }
                break;
            case RENDER_DIALOG:
                int dialogWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int dialogHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                ViewGroup dialogContainer = paramsBuilder.getContainer().get();
                BannerAdListener showDialogAdListener = (BannerAdListener) callback;
                // With style "1" the render reads offerWallAds through renderOfferWall, which
                // loads a fresh offer wall when that cache is empty; any other style uses
                // dialogAds through renderDialog.
                if ("1".equals(paramsBuilder.getAdIdInfo().getStyle())) {
                    AdLog.warn("STARRY-AD-CSJ", "renderDialog because of the style = 1 , show [OfferWall] type right now");
                    renderOfferWall(activity, dialogContainer, posId, dialogWidth, dialogHeight, showDialogAdListener);
                } else {
                    renderDialog(activity, paramsBuilder, posId, dialogWidth, dialogHeight, dialogContainer, showDialogAdListener);
                }
                break;
            // Fetches and caches a reward video without showing it; the caller hears back through
            // onReward(false) once the video is cached.
            case PRELOAD_REWARD_VIDEO:
                RewardVideoAdListener preloadRewardVideoAdListener = (RewardVideoAdListener) callback;
                preloadRewardVideo(posId, preloadRewardVideoAdListener);
                break;
            // Loads a reward video and shows it as soon as the ad object arrives, whatever a
            // preload may have cached.
            case REWARD_VIDEO:
                RewardVideoAdListener rewardVideoAdListener = (RewardVideoAdListener) callback;
                loadRewardVideo(paramsBuilder, activity, posId, rewardVideoAdListener);
                break;
            // Shows the preloaded video when rewardVideoReady is set, otherwise behaves like
            // REWARD_VIDEO.
            case RENDER_REWARD_VIDEO:
                RewardVideoAdListener showRewardVideoAdListener = (RewardVideoAdListener) callback;
                renderRewardVideo(paramsBuilder, activity, posId, showRewardVideoAdListener);
                break;
            // The full-screen insert takes no size from the caller; loadInsertScreen sizes the
            // slot to the screen.
            case INSERT_SCREEN:
                InsertScreenAdListener insertScreenAdListener = (InsertScreenAdListener) callback;
                loadInsertScreen(activity, posId, insertScreenAdListener);
                break;
            case INSERT_POP:
                // Same fallback rule as the banner branch, applied to insertPopSizes.
                int insertPopWidth = paramsBuilder.getWidth() <= 0 ? (insertPopSizes == null || insertPopSizes.length == 0 ? 0 : insertPopSizes[0]) : paramsBuilder.getWidth();
                int insertPopHeight = paramsBuilder.getHeight() <= 0 ? (insertPopSizes == null || insertPopSizes.length == 0 ? 0 : insertPopSizes[1]) : paramsBuilder.getHeight();
                InsertScreenAdListener insertPopAdListener = (InsertScreenAdListener) callback;
                loadInsertPop(activity, posId, insertPopWidth, insertPopHeight, insertPopAdListener);
                break;
            // The offer-wall banner loads and shows in one step; the two cases after it split the
            // same work into a cache step and a show step.
            case OFFERWALL_BANNER:
                // This branch and the two offer-wall branches below fall back to dialogBannerSizes,
                // like the dialog branches above.
                int offerwallBannerWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int offerwallBannerHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                ViewGroup offerwallContainer = paramsBuilder.getContainer().get();
                BannerAdListener offerwallBannerAdListener = (BannerAdListener) callback;
                loadOfferWall(activity, offerwallContainer, posId, offerwallBannerWidth, offerwallBannerHeight, offerwallBannerAdListener);
                break;
            // Preload fills offerWallAds only, so no activity or container is needed at this
            // stage.
            case PRELOAD_OFFERWALL_BANNER:
                int preloadOfferwallBannerWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int preLoadOfferwallBannerHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                BannerAdListener preloadOfferwallBannerListener = (BannerAdListener) callback;
                preloadOfferWall(posId, preloadOfferwallBannerWidth, preLoadOfferwallBannerHeight, preloadOfferwallBannerListener);
                break;
            // Renders the cached offer wall into the container, or loads a new one if nothing is
            // cached.
            case RENDER_OFFERWALL_BANNER:
                int renderOfferwallBannerWidth = paramsBuilder.getWidth() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[0]) : paramsBuilder.getWidth();
                int renderOfferwallBannerHeight = paramsBuilder.getHeight() <= 0 ? (dialogBannerSizes == null || dialogBannerSizes.length == 0 ? 0 : dialogBannerSizes[1]) : paramsBuilder.getHeight();
                ViewGroup renderOfferWallContainer = paramsBuilder.getContainer().get();
                BannerAdListener renderOfferWallBannerListener = (BannerAdListener) callback;
                renderOfferWall(activity, renderOfferWallContainer, posId, renderOfferwallBannerWidth, renderOfferwallBannerHeight, renderOfferWallBannerListener);
                break;
        }
    }

    /**
     * 加载积分墙
     *
     * @param activity
     * @param container
     * @param posId
     * @param w
     * @param h
     * @param listener
     */
    public final void loadOfferWall(Activity activity, final ViewGroup container, final String posId, int w, int h, final BannerAdListener listener) {

        // Requests one native express ad, renders it and puts the rendered view into the
        // container, reporting onLoaded with the rendered size. The w and h arguments are only
        // logged: the slot asks for a fixed 240 by 280 in both image and express size. A missing
        // activity or container fails at once with PARAMS_ERROR and no request is sent.
        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall id = " + posId +", w = " + w + ", h = " + h);

        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "loadOfferWall params error !!! activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        if (container == null) {
            AdLog.error("STARRY-AD-CSJ", "loadOfferWall params error !!! container must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            return;
        }

        // UNKNOWN marks this as a show-now request, while preloadOfferWall sends the same slot
        // with PRELOAD; deep links are allowed and one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(240, 280)
                .setExpressViewAcceptedSize(240, 280)
                .setAdCount(1) //请求广告数量
                .setAdLoadType(TTAdLoadType.UNKNOWN)
                .build();

        // Offer walls go through loadNativeExpressAd, whereas the banner and dialog methods use
        // loadBannerExpressAd.
        this.getTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + message);
                // BannerAdListener is used as an AdEventListener, so the same object first gets
                // the REQUEST_AD_FAIL entry with the vendor code and message and then onError with
                // the same pair; with a null listener nothing is reported.
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is reported as AD_EMPTY straight to onError, without a log
                // entry.
                if (ads == null || ads.size() == 0) {
                    AdLog.error("STARRY-AD-CSJ", "loadOfferWall failed ads is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "loadOfferWall succeed id = " + posId);

                // Only the first ad is used even if the vendor returns more; its carousel switches
                // every 2000 ms.
                final TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(2000); //轮询时间间隔 单位ms
                // The dislike dialog is bound to the activity. Picking a reason clears the
                // container and destroys the ad, while cancelling leaves it in place.
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall onShow() ");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        destroyAdView(container, ad);
                    }

                    @Override
                    public void onCancel() {
                        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall onCancel() ");
                    }
                });

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // Clicks are logged as CLICK_AD only; the listener gets no other call for
                    // them.
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall onAdClicked() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    // Showing is only logged here; SHOW_SUCCESS is sent from onRenderSuccess
                    // instead.
                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadOfferWall onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.error("STARRY-AD-CSJ", "loadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_FAIL;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            adEventListener.onEvent(entry);
                            listener.onError(code, msg);
                        }
                        // After the error is reported the container is emptied and the ad
                        // destroyed, so a failed render leaves nothing in the container.
                        destroyAdView(container, ad);
                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        // showAdView removes whatever the container held and adds the rendered
                        // view. The size log is posted to the container's message queue, so the
                        // sizes are read later rather than straight after addView.
                        showAdView(container, view);
                        container.post(() -> {
                            AdLog.debug("STARRY-AD-CSJ", "loadOfferWall succeed id = " + posId + ", width = " + container.getWidth() + " height = " + container.getHeight());
                        });
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                            // The vendor's float sizes are truncated by the int cast: a 320.8 by
                            // 50.5 render is reported as 320 by 50. The holder wraps the ad so
                            // that recycleAD can destroy it later.
                            listener.onLoaded(new VendorAdHolder(vendor, ad), (int) width, (int) height);
                        }
                    }
                });

                // render is called after both callbacks are attached, because render success or
                // failure arrives only through the interaction listener set above.
                ad.render();
            }
        });
    }

    /**
     * 预加载积分墙
     *
     * @param posId
     * @param w
     * @param h
     * @param listener
     */
    public final void preloadOfferWall(final String posId, int w, int h, final BannerAdListener listener) {

        // Requests one native express ad with load type PRELOAD and caches the result, without
        // rendering it or touching any view. The w and h arguments are only logged; the slot uses
        // the same fixed 240 by 280 as loadOfferWall. Success is reported as CACHE_AD_SUC plus
        // onLoaded, failure as CACHE_AD_FAIL plus onError.
        AdLog.debug("STARRY-AD-CSJ", "preloadOfferWall id = " + posId + ", width = " + w + ", height = " + h);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(240, 280)
                .setExpressViewAcceptedSize(240, 280)
                .setAdCount(1) //请求广告数量
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        this.getTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "preloadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // Unlike the failure path above, an empty result calls onError with AD_EMPTY
                // directly and logs no entry.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        AdLog.error("STARRY-AD-CSJ", "preloadOfferWall ad view is null");
                        listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    }
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "preloadOfferWall succeed id = " + posId);
                // The whole returned list replaces any earlier cache; renderOfferWall later uses
                // only its first element.
                offerWallAds = ads;
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_SUC;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    // Sizes are 0 by 0 because nothing has been rendered yet; the holder wraps the
                    // same first ad that renderOfferWall will show.
                    listener.onLoaded(new VendorAdHolder(vendor, ads.get(0)), 0, 0);
                }
            }
        });
    }

    /**
     * 显示预加载的积分墙
     *
     * @param activity
     * @param container
     * @param posId
     * @param w
     * @param h
     * @param listener
     */
    public final void renderOfferWall(Activity activity, final ViewGroup container, final String posId, int w, int h, final BannerAdListener listener) {

        // Shows the ad cached by preloadOfferWall in the container. Activity and container are
        // checked first, so a missing one fails with PARAMS_ERROR even when an ad is cached.
        // Callbacks are attached again on each call, replacing any set by an earlier render of the
        // same ad.
        AdLog.debug("STARRY-AD-CSJ", "renderOfferWall id = " + posId + ", width = " + w + ", height = " + h);

        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "renderOfferWall params error !!! activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        if (container == null) {
            AdLog.error("STARRY-AD-CSJ", "renderOfferWall error !!! container must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            return;
        }

        // A null list, an empty list or a null first element all count as no cache. The request
        // then goes to loadOfferWall with the same arguments, so the listener gets the callbacks a
        // direct load would give.
        if (offerWallAds == null || offerWallAds.isEmpty() || offerWallAds.get(0) == null) {
            AdLog.error("STARRY-AD-CSJ", "renderOfferWall preload is null, reload new ad");
            loadOfferWall(activity, container, posId, w, h, listener);
            return;
        }

        // The ad stays in offerWallAds until it renders successfully.
        final TTNativeExpressAd ad = offerWallAds.get(0);

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.debug("STARRY-AD-CSJ", "renderOfferWall onAdClicked() id = " + posId);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CLICK_AD;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.error("STARRY-AD-CSJ", "renderOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.SHOW_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    adEventListener.onEvent(entry);
                    listener.onError(code, msg);
                }
                destroyAdView(container, ad);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                showAdView(container, view);
                // Size is logged from a posted task, as in loadOfferWall, so it is read after
                // addView rather than within the same call.
                container.post(() -> {
                    AdLog.debug("STARRY-AD-CSJ", "renderOfferWall succeed id = " + posId + ", width = " + container.getWidth() + " height = " + container.getHeight());
                });
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.SHOW_SUCCESS;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    listener.onLoaded(new VendorAdHolder(vendor, ad), (int) width, (int) height);
                }
                //缓存已使用，清空
                List<TTNativeExpressAd> cachedAds = offerWallAds;
                // The local copy makes the null check and the clear act on one list. clear empties
                // the list object itself, and then the field is dropped, so the next render needs
                // a newly preloaded list or falls back to a fresh load.
                if (cachedAds != null) {
                    cachedAds.clear();
                    offerWallAds = null;
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLog.debug("STARRY-AD-CSJ", "renderOfferWall onAdShow()");
            }
        });

        // A dislike choice clears the container and destroys the cached ad; cancelling only logs.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                AdLog.debug("STARRY-AD-CSJ", "renderOfferWall onCancel() ");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdLog.debug("STARRY-AD-CSJ", "renderOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                destroyAdView(container, ad);
            }

            @Override
            public void onShow() {
                AdLog.debug("STARRY-AD-CSJ", "renderOfferWall onShow() ");
            }
        });

        // Rendering the cached ad starts the callbacks above; the cached list is emptied only from
        // onRenderSuccess.
        ad.render();
    }

    /**
     * 加载弹窗Banner
     *
     * @param activity
     * @param paramsBuilder
     * @param posId
     * @param w
     * @param h
     * @param container
     * @param listener
     */
    public final void loadDialogBanner(Activity activity, AdParamsBuilder paramsBuilder, final String posId, int w, int h, final ViewGroup container, final BannerAdListener listener) {

        //加载弹窗样式广告
        if ("1".equals(paramsBuilder.getAdIdInfo().getStyle())) {
            // Style "1" hands the request to loadOfferWall before any checks here; that method
            // validates the activity and container itself and ignores w and h.
            AdLog.warn("STARRY-AD-CSJ", "loadDialogBanner because of the style = 1 , show [OfferWall] type right now");
            loadOfferWall(activity, container, posId, w, h, listener);
            return;
        }

        AdLog.debug("STARRY-AD-CSJ", "loadDialogBanner id = " + posId + " width = " + w + ", height = " + h);

        // Without an activity or a container the listener gets PARAMS_ERROR and no request is
        // sent.
        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "loadDialogBanner params error ！！！ activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        if (container == null) {
            AdLog.error("STARRY-AD-CSJ", "loadDialogBanner error ！！！ container must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            return;
        }

        // w and h come from loadAD after the fallback rule and go in as the express view size; the
        // image size stays fixed at 600 by 150.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(w, h) //单位 dp
                .setImageAcceptedSize(600, 150) //当前banner规定尺寸
                .build();

        // The vendor callback is built first and handed to loadBannerExpressAd at the end; its
        // failure, empty-result, click, render-fail and render-success paths match loadBanner's.
        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadDialogBanner failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                if (ads == null || ads.size() == 0) {
                    AdLog.error("STARRY-AD-CSJ", "loadDialogBanner failed ads is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "loadDialogBanner succeed id = " + posId);

                // Only the first returned ad is rendered, with no carousel interval and no dislike
                // callback set.
                final TTNativeExpressAd ad = ads.get(0);

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadDialogBanner onAdClicked() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadDialogBanner onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.error("STARRY-AD-CSJ", "loadDialogBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_FAIL;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            adEventListener.onEvent(entry);
                            listener.onError(code, msg);
                        }
                        destroyAdView(container, ad);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces the container's children before SHOW_SUCCESS
                        // and onLoaded are sent, so by the time onLoaded runs the view is already
                        // in the container.
                        showAdView(container, view);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                            // onLoaded gets the vendor's float size cut to int and a holder around
                            // the ad for later recycleAD.
                            listener.onLoaded(new VendorAdHolder(vendor, ad), (int) width, (int) height);
                        }
                    }
                });

                ad.render();
            }
        };

        // Dialog banners use the banner express request, the same call as loadBanner and
        // preloadDialog.
        this.getTTAdNative().loadBannerExpressAd(adSlot, adListener);
    }

    /**
     * 加载Banner
     *
     * @param activity
     * @param posId
     * @param w
     * @param h
     * @param container
     * @param listener
     */
    public final void loadBanner(Activity activity, String posId, int w, int h, final ViewGroup container, final BannerAdListener listener) {

        // Loads one banner express ad at the given size, renders it and places it in the
        // container. On a parameter error, onError is called before the log line, the other way
        // round from the sibling methods, with the same result for the caller.
        AdLog.debug("STARRY-AD-CSJ", "loadBanner id = " + posId + " width = " + w + ", height = " + h);

        if (activity == null) {
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            AdLog.error("STARRY-AD-CSJ", "loadBanner params error ！！！ activity must be not null");
            return;
        }

        if (container == null) {
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            AdLog.error("STARRY-AD-CSJ", "loadBanner error ！！！ container must be not null");
            return;
        }

        // The slot matches loadDialogBanner's: caller size as the express view size, a fixed 600
        // by 150 image size and one ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(w, h) //单位 dp
                .setImageAcceptedSize(600, 150) //当前banner规定尺寸
                .build();

        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadBanner failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                if (ads == null || ads.size() == 0) {
                    AdLog.error("STARRY-AD-CSJ", "loadBanner failed ads is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "loadBanner succeed id = " + posId);

                // Only the first ad is used, and no dislike callback is attached to it.
                final TTNativeExpressAd ad = ads.get(0);

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadBanner onAdClicked() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadBanner onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.error("STARRY-AD-CSJ", "loadBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_FAIL;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            adEventListener.onEvent(entry);
                            listener.onError(code, msg);
                        }
                        // A failed render clears the container and destroys the ad after the error
                        // has been reported.
                        destroyAdView(container, ad);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        showAdView(container, view);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                            listener.onLoaded(new VendorAdHolder(vendor, ad), (int) width, (int) height);
                        }
                    }
                });

                ad.render();
            }
        };

        // The request is sent only after every callback is in place.
        this.getTTAdNative().loadBannerExpressAd(adSlot, adListener);
    }

    /**
     * 加载开屏广告
     *
     * @param activity
     * @param posId
     * @param container
     * @param listener
     */
    private void loadSplash(Activity activity, String posId, ViewGroup container, final SplashAdListener listener) {
        // Loads a splash ad and adds its view to the container as soon as it arrives. The activity
        // is neither checked nor used; only a null container fails early. The listener gets
        // onError for a failure, an empty result or a timeout, and onSuccess when the splash is
        // skipped or runs out.
        AdLog.debug("STARRY-AD-CSJ", "loadSplash id = " + posId);

        if (container == null) {
            AdLog.error("STARRY-AD-CSJ", "loadSplash params error ！！！ container must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            return;
        }

        // Image size is the full screen as reported by ScreenUtils for the context saved in
        // initSDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)) //屏幕宽高
                .build();

        TTAdNative.SplashAdListener adListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadSplash failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            // A timeout is logged as REQUEST_AD_TIMEOUT, separate from REQUEST_AD_FAIL, and
            // carries no vendor code or message in its entry.
            @Override
            public void onTimeout() {
                AdLog.warn("STARRY-AD-CSJ", "loadSplash timeout id = " + posId);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_TIMEOUT;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    // A timeout ends as an error, with REQUEST_AD_TIMEOUT logged.
                    listener.onError(AdErrorCodes.ERROR_LOAD_FAILED, "splash timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                // A null ad is reported as AD_EMPTY without a log entry.
                if (ad == null) {
                    AdLog.error("STARRY-AD-CSJ", "loadSplash failed is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                //获取SplashView
                View adView = ad.getSplashView();

                //把SplashView 添加到ViewGroup中
                showAdView(container, adView);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadSplash onAdClicked() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    // SHOW_SUCCESS is logged when the vendor reports the splash shown, not when
                    // the view is added above; the caller gets no call here and waits for
                    // onSuccess or onError.
                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadSplash onAdShow()");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        AdLog.debug("STARRY-AD-CSJ", "loadSplash onAdSkip()");
                        // Skipping and running out of time both end as onSuccess, so the
                        // caller sees one close path.
                        listener.onSuccess();
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdLog.debug("STARRY-AD-CSJ", "loadSplash onAdTimeOver()");
                        listener.onSuccess();
                    }
                });
            }
        };

        // Splash uses loadSplashAd; onSplashAdLoad adds the view to the container before it sets
        // the interaction listener.
        this.getTTAdNative().loadSplashAd(adSlot, adListener);
    }

    /**
     * 加载插屏弹窗
     *
     * @param activity
     * @param posId
     * @param w
     * @param h
     * @param listener
     */
    private void loadInsertPop(Activity activity, final String posId, int w, int h, InsertScreenAdListener listener) {
        // Loads one interaction express ad at the caller's size. onSuccess is sent when the vendor
        // reports the ad shown, with SHOW_SUCCESS logged first, and a chosen dislike reason
        // destroys the ad. No container is involved at any step.
        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop  id = " + posId);

        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "loadInsertPop params error ！！！ activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        // Orientation follows portrait from initSDK; the image size is fixed at 640 by 320 and the
        // express size is w by h from loadAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) //请求广告数量
                .setOrientation(portrait ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)
                .setExpressViewAcceptedSize(w, h)
                .build();

        // Insert pops use loadInteractionExpressAd rather than the banner or native express
        // request.
        this.getTTAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadInsertPop failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                if (ads == null || ads.size() == 0) {
                    AdLog.error("STARRY-AD-CSJ", "loadInsertPop failed ads is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "loadInsertPop succeed id = " + posId);
                // Only the first ad is used; the callbacks below capture it to show and destroy
                // it.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop onAdClicked()");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop onAdShow()");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                        listener.onSuccess();
                    }

                    // A failed render sends SHOW_FAIL and the vendor error, and the ad is never
                    // shown.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.error("STARRY-AD-CSJ", "loadInsertPop failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_FAIL;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            adEventListener.onEvent(entry);
                            listener.onError(code, msg);
                        }
                    }

                    // The insert pop is shown over the activity once rendered, so success needs no
                    // container handling here. Show and click are reported through onAdShow and
                    // onAdClicked.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        ad.showInteractionExpressAd(activity);
                    }
                });

                ad.render();

                // Choosing a dislike reason destroys the ad directly, since there is no container
                // to clear for this type.
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop onShow()");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop onSelected id = " + posId + ", position = " + position + ", value = " + value + ", enforce = " + enforce);
                        // A chosen dislike reason destroys the ad. Cancel leaves it showing.
                        ad.destroy();
                    }

                    @Override
                    public void onCancel() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertPop onCancel()");
                    }
                });

            }
        });

    }

    /**
     * 加载全屏插屏
     *
     * @param activity
     * @param posId
     * @param listener
     */
    private void loadInsertScreen(Activity activity, final String posId, InsertScreenAdListener listener) {
        // Loads a full-screen video ad and shows it on the activity as soon as the ad object
        // arrives, without waiting for a cached callback. The express size is the whole screen.
        // onSuccess is sent when the vendor reports the ad shown; closing, finishing and skipping
        // are only logged.
        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen  id = " + posId);

        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "loadInsertScreen params error ！！！ activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        // Image size is fixed at 640 by 320, express size is the screen size from ScreenUtils, and
        // orientation follows portrait.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) //请求广告数量
                .setOrientation(portrait ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                .build();

        this.getTTAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadInsertScreen failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            // The interaction listener is set before showFullScreenVideoAd, so it is in place when
            // the show starts.
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onFullScreenVideoAdLoad() id = " + posId);
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onAdShow()");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                        listener.onSuccess();
                    }

                    // Clicks on the video bar are logged as CLICK_AD.
                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onAdVideoBarClick()");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    // Close, completion and skip are only logged; they change no state and send
                    // nothing to the listener, whose result already came through onSuccess at
                    // show.
                    @Override
                    public void onAdClose() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onAdClose()");
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onVideoComplete()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen onSkippedVideo()");
                    }
                });

                AdLog.debug("STARRY-AD-CSJ", "loadInsertScreen succeed id = " + posId);
                // The ad is shown at once on the activity given to this method; this type has no
                // cache step.
                ad.showFullScreenVideoAd(activity);
            }

            // Both cached callbacks are empty because the ad has already been shown from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * 先预加载广告
     *
     * @param posId
     * @param w
     * @param h
     * @param listener
     */
    private void preloadDialog(final String posId, final int w, final int h, final BannerAdListener listener) {
        // Fetches one banner express ad at the given size and caches the returned list in
        // dialogAds for renderDialog, without rendering it. Success sends CACHE_AD_SUC and
        // onLoaded with a 0 by 0 size; failure sends CACHE_AD_FAIL and onError.
        AdLog.debug("STARRY-AD-CSJ", "preloadDialog id = " + posId + " width = " + w + ", height = " + h);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(w, h) //单位 dp
                .setImageAcceptedSize(600, 150) //当前banner规定尺寸
                .build();

        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "preloadDialog failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // An empty result is logged even with a null listener, and reaches the listener as
                // AD_EMPTY without a log entry.
                if (ads == null || ads.size() == 0) {
                    AdLog.error("STARRY-AD-CSJ", "preloadDialog ad view is null");
                    if (listener != null) {
                        listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    }
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "preloadDialog succeed id = " + posId);
                // The new list replaces any earlier cache; onLoaded below wraps its first element,
                // the same ad renderDialog will use.
                dialogAds = ads;
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_SUC;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    listener.onLoaded(new VendorAdHolder(vendor, dialogAds.get(0)), 0, 0);
                }
            }
        };

        this.getTTAdNative().loadBannerExpressAd(adSlot, adListener);
    }

    /**
     * Shows the ad cached by preloadDialog in the container, after checking the activity and
     * container. With no usable cache it falls back to loadDialogBanner. The slide interval,
     * interaction listener and dislike callback are attached to the cached ad before render,
     * replacing any set by an earlier call.
     */
    private void renderDialog(Activity activity, AdParamsBuilder paramsBuilder, String posId, int w, int h, final ViewGroup container, final BannerAdListener listener) {
        AdLog.debug("STARRY-AD-CSJ", "renderDialog id = " + posId + ", width = " + w + ", height = " + h);

        if (activity == null) {
            AdLog.error("STARRY-AD-CSJ", "renderDialog params error ！！！ activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        if (container == null) {
            AdLog.error("STARRY-AD-CSJ", "renderDialog error ！！！ container must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "container is null");
            return;
        }

        // Falls back to loadDialogBanner with the same paramsBuilder; loadAD routes here only when
        // the style is not "1", so that method goes on to load a dialog banner rather than an
        // offer wall.
        if (dialogAds == null || dialogAds.isEmpty() || dialogAds.get(0) == null) {
            AdLog.error("STARRY-AD-CSJ", "renderDialog preload is null, reload new ad");
            loadDialogBanner(activity, paramsBuilder, posId, w, h, container, listener);
            return;
        }

        // Only the first preloaded ad is used. The cache is cleared once it has rendered, so a
        // later render loads a new ad.
        final TTNativeExpressAd ad = dialogAds.get(0);

        // The stratified model holds the carousel interval in seconds and is read from the holder
        // on each render: a dialogSlideTime of 5 becomes 5000 ms, while 0 or a negative value
        // leaves the ad's own interval as it is.
        ADStratifiedModel stratifiedModel = AdConfigHolder.getInstance().getStratifiedModel();
        if (stratifiedModel != null) {
            int interval = stratifiedModel.dialogSlideTime;
            if (interval > 0) {
                ad.setSlideIntervalTime(interval * 1000); //轮询时间间隔 单位ms
            }
        }

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLog.debug("STARRY-AD-CSJ", "renderDialog onAdClicked() id = " + posId);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CLICK_AD;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                }
            }

            // Showing is only logged; SHOW_SUCCESS comes from onRenderSuccess.
            @Override
            public void onAdShow(View view, int type) {
                AdLog.debug("STARRY-AD-CSJ", "renderDialog onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.error("STARRY-AD-CSJ", "renderDialog failed id = " + posId + ", code = " + code + ", msg = " + msg);
                //缓存的广告已失效，清空，下次重新加载
                dialogAds = null;
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.SHOW_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    adEventListener.onEvent(entry);
                    listener.onError(code, msg);
                }
                // After reporting, the container is emptied and the failed ad destroyed.
                destroyAdView(container, ad);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                showAdView(container, view);
                AdLog.debug("STARRY-AD-CSJ", "renderDialog succeed id = " + posId + ", width = " + width + ", height = " + height);
                //缓存已使用，清空（在回调前，回调里发起的预加载不会被清掉）
                dialogAds = null;
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.SHOW_SUCCESS;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    listener.onLoaded(new VendorAdHolder(vendor, ad), (int) width, (int) height);
                }
            }
        });

        // A dislike choice removes the view and destroys the ad; if the ad had rendered, dialogAds
        // is already null by then.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                AdLog.debug("STARRY-AD-CSJ", "renderDialog onShow() ");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdLog.debug("STARRY-AD-CSJ", "renderDialog onSelected() reason = " + value + ", b = " + enforce + ", s = " + value);
                destroyAdView(container, ad);
            }

            @Override
            public void onCancel() {
                AdLog.debug("STARRY-AD-CSJ", "renderDialog onCancel() ");
            }
        });

        // Rendering triggers onRenderSuccess or onRenderFail above, and each of them drops the
        // cache.
        ad.render();
    }

    /**
     * 预加载激励广告
     *
     * @param posId
     * @param listener
     */
    private void preloadRewardVideo(String posId, final RewardVideoAdListener listener) {
        // Fetches a reward video without showing it. The ad object is stored when it loads, but
        // rewardVideoReady is set only once the video is cached, which is also when the listener
        // gets CACHE_AD_SUC and onReward(false). No interaction listener is set here;
        // renderRewardVideo attaches one before showing.
        AdLog.debug("STARRY-AD-CSJ", "preloadRewardVideo id = " + posId);

        // Cleared before the request, so a render arriving while this load is in flight falls back
        // to loadRewardVideo instead of showing an ad whose video is not yet cached.
        rewardVideoReady = false;

        // Two ads are requested here against one in loadRewardVideo, and the reward amount is 3
        // against 1; the user id, reward name and media extra are empty strings.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setImageAcceptedSize(1, 1)
                .setUserID("")//用户id,必传参数
                .setRewardName("") //奖励名称
                .setRewardAmount(3) //奖励数量
                .setOrientation(portrait ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("") //可选参数:用户自定义扩展信息,如果非空，会在服务端的reward回调中透传该字段，并且会有一定的加密处理过程
                .build();

        this.getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "preloadRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，不会走onError回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // A null ad is reported as AD_EMPTY, with no log entry and no change to the cache.
                if (ad == null) {
                    AdLog.error("STARRY-AD-CSJ", "preloadRewardVideo failed is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "preloadRewardVideo on RewardVideoAd Load id = " + posId);

                // Stored early but not marked ready; renderRewardVideo still falls back to a full
                // load until the cached callback below runs.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLog.debug("STARRY-AD-CSJ", "preloadRewardVideo onRewardVideoCached id = " + posId);
                // The ad from the cached callback overwrites the one stored at load, and the flag
                // makes it available to the next renderRewardVideo.
                rewardVideoReady = true;
                rewardVideoAd = ad;
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_SUC;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                    // A finished preload is signalled as a reward result of false.
                    listener.onReward(false);
                }
            }
        });
    }

    /**
     * 加载激励广告
     *
     * @param paramsBuilder
     * @param activity
     * @param posId
     * @param listener
     */
    public final void loadRewardVideo(AdParamsBuilder paramsBuilder, Activity activity, String posId, final RewardVideoAdListener listener) {
        // Loads one reward video and shows it on the activity the moment the ad object arrives.
        // The reward result reaches the listener once, from onAdClose, as the value last given by
        // onRewardArrived, or false if none came. CACHE_AD_SUC is logged at load time, before the
        // show.
        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo id = " + posId);

        // A missing activity fails with PARAMS_ERROR before any request is made.
        if (activity == null) {
            AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo params error ！！！ activity must be not null");
            listener.onError(AdErrorCodes.PARAMS_ERROR, "activity is null");
            return;
        }

        // Same slot shape as preloadRewardVideo, but with one ad and a reward amount of 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(1, 1)
                .setUserID("")//用户id,必传参数
                .setRewardName("") //奖励名称
                .setRewardAmount(1) //奖励数量
                .setOrientation(portrait ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("") //可选参数:用户自定义扩展信息,如果非空，会在服务端的reward回调中透传该字段，并且会有一定的加密处理过程
                .build();

        this.getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error("STARRY-AD-CSJ", "loadRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + message);
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.REQUEST_AD_FAIL;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(message);
                    adEventListener.onEvent(entry);
                    listener.onError(code, message);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，不会走onError回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                if (ad == null) {
                    AdLog.error("STARRY-AD-CSJ", "loadRewardVideo failed is null");
                    listener.onError(AdErrorCodes.AD_EMPTY, "ad view is null");
                    return;
                }

                AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo on RewardVideoAd Load id = " + posId);

                // The shown ad is also stored in rewardVideoAd; rewardVideoReady is not touched at
                // this point.
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Starts false for each loaded ad and is overwritten by every onRewardArrived,
                    // so a video closed before any reward report yields onReward(false).
                    private boolean rewardVerified;

                    @Override
                    public void onAdShow() {
                        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onAdShow() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.SHOW_SUCCESS;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onAdVideoBarClick() id = " + posId);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            LogKey event = LogKey.CLICK_AD;
                            ADVendorType vendor = ADVendorType.CSJ;
                            LogEntry entry = LogEntry.create(event, vendor.getVendor());
                            entry.setPosId(posId);
                            adEventListener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onAdClose() id = " + posId);
                        // onReward is called from the close callback whatever the outcome, so the
                        // listener learns both that the video closed and whether the reward was
                        // granted.
                        listener.onReward(rewardVerified);
                    }

                    //视频播放完毕回调
                    @Override
                    public void onVideoComplete() {
                        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onVideoComplete() id = " + posId);
                    }

                    //视频播放错误回调
                    @Override
                    public void onVideoError() {

                    }

                    //视频播放点击跳过按钮触发
                    @Override
                    public void onSkippedVideo() {
                        AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onSkippedVideo() id = " + posId);
                    }

                    // onRewardVerify is left empty; only onRewardArrived feeds the reward result.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    // 激励视频触发服务端验证后回调：adx 广告
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Kept until the video closes, then handed on once with onReward.
                        rewardVerified = isRewardValid;
                    }
                });
                // CACHE_AD_SUC is sent after the listener is attached and before the show starts.
                AdEventListener adEventListener = listener;
                if (adEventListener != null) {
                    LogKey event = LogKey.CACHE_AD_SUC;
                    ADVendorType vendor = ADVendorType.CSJ;
                    LogEntry entry = LogEntry.create(event, vendor.getVendor());
                    entry.setPosId(posId);
                    adEventListener.onEvent(entry);
                }

                // Shows on the activity passed in; the interaction listener above is already set,
                // so the show, click and close reports reach this request's listener.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLog.debug("STARRY-AD-CSJ", "loadRewardVideo onRewardVideoCached() id = " + posId);
                // This ad is already shown, so it is not marked ready: a later render loads a
                // fresh one.
                rewardVideoReady = false;
                rewardVideoAd = ad;
            }
        });
    }

    /**
     * 显示激励广告
     *
     * @param paramsBuilder
     * @param activity
     * @param adUnit
     * @param listener
     */
    private void renderRewardVideo(AdParamsBuilder paramsBuilder, Activity activity, String adUnit, RewardVideoAdListener listener) {
        // Shows the preloaded reward video when one is ready, with a listener of the same shape as
        // loadRewardVideo's; otherwise it reloads and shows through loadRewardVideo. adUnit plays
        // the role that posId plays elsewhere.
        AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo id = " + adUnit);

        if (rewardVideoReady && rewardVideoAd != null) {
            // Clearing the flag before showing means a second render call during or after this
            // show goes to loadRewardVideo instead of reusing the same ad.
            rewardVideoReady = false;
            // The listener is attached to the cached ad on each render, so its callbacks go to
            // this call's listener.
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                private boolean rewardVerified;

                @Override
                public void onAdShow() {
                    AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo onAdShow() id = " + adUnit);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        LogKey event = LogKey.SHOW_SUCCESS;
                        ADVendorType vendor = ADVendorType.CSJ;
                        LogEntry entry = LogEntry.create(event, vendor.getVendor());
                        entry.setPosId(adUnit);
                        adEventListener.onEvent(entry);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo onAdVideoBarClick() id = " + adUnit);
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        LogKey event = LogKey.CLICK_AD;
                        ADVendorType vendor = ADVendorType.CSJ;
                        LogEntry entry = LogEntry.create(event, vendor.getVendor());
                        entry.setPosId(adUnit);
                        adEventListener.onEvent(entry);
                    }
                }

                @Override
                public void onAdClose() {
                    AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo onAdClose() id = " + adUnit);
                    // The reward flag belongs to this render; a close without any onRewardArrived
                    // reports false.
                    listener.onReward(rewardVerified);
                }

                @Override
                public void onVideoComplete() {
                    AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo onVideoComplete() id = " + adUnit);
                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    rewardVerified = isRewardValid;
                }

                //视频播放点击跳过按钮触发
                @Override
                public void onSkippedVideo() {
                    AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo onSkippedVideo() id = " + adUnit);
                }
            });
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            AdLog.debug("STARRY-AD-CSJ", "renderRewardVideo ad not cache, reload new ad.");
            // With no ready ad, the same arguments go to loadRewardVideo, which loads and shows in
            // one step.
            loadRewardVideo(paramsBuilder, activity, adUnit, listener);
        }
    }

    /**
     * Returns the instance created in initSDK; it is null until that call has reached
     * createAdNative.
     */
    public TTAdNative getTTAdNative() {
        return ttAdNative;
    }

    /**
     * Destroys the ad in a holder only when it is a TTNativeExpressAd, as produced by the banner,
     * dialog and offer-wall paths; a null holder or any other ad type is ignored. No view is
     * removed from any container here.
     */
    @Override
    public void recycleAD(VendorAdHolder holder) {
        if (holder == null) {
            return;
        }
        final Object ad = holder.getData();
        if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).destroy();
            AdLog.debug("STARRY-AD-CSJ", "recycle csj banner ad");
        }
    }

    /**
     * 清空容器后添加广告View
     *
     * @param container
     * @param adView
     */
    static void showAdView(ViewGroup container, View adView) {
        // A null container leaves the view unattached. Any existing children are removed first, so
        // afterwards the container holds just the new ad view.
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(adView);
        }
    }

    /**
     * Empties the container whatever it holds, then destroys the ad if it is an express or feed
     * ad; a null ad or any other ad type is left alone.
     */
    static void destroyAdView(ViewGroup container, Object ad) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (ad != null) {
            if (ad instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd)ad).destroy();
            } else if (ad instanceof TTFeedAd) {
                ((TTFeedAd)ad).destroy();
            }
        }
    }

}
