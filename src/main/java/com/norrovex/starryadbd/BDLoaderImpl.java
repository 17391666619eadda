/*
 * Connects the Baidu ad SDK to the AdLoader interface. initSDK starts the SDK and reads the
 * default sizes from AdConfigHolder. loadAD then sends each request, by ADType, to a private
 * loader for splash, banner or dialog AdViews, interstitial or full-screen video, or reward video.
 * Each loader turns SDK listener callbacks into LogEntry events and into onLoaded, onError,
 * onSuccess or onReward calls on the caller's listener. Dialogs and reward videos use preload and
 * render pairs that share fields (mAdView, mPreloadRewardVideoAd, isRewardCache,
 * mRewardVideoCallback), so a render uses the cache only after a preload has finished, and
 * otherwise falls back to a fresh load.
 */
package com.norrovex.starryadbd;

import sdk.core.ad.config.AdConfigHolder;
import sdk.core.ad.loader.AdInitConfig;
import sdk.core.ad.loader.AdLoader;
import sdk.core.ad.listener.AdEventListener;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.log.AdLog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashLpCloseListener;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

import org.json.JSONObject;

/**
 * @描述: 百度广告SDK
 */
public class BDLoaderImpl implements AdLoader {

    /**
     * Reward video created by preloadRewardVideo. renderRewardVideo shows it only while
     * isRewardCache is true and the SDK reports it ready.
     */
    private RewardVideoAd mPreloadRewardVideoAd;
    /**
     * Reward video from the direct load path. Its listener reads this field instead of a local, so
     * the listener always acts on the most recently created ad.
     */
    private RewardVideoAd mRewardVideoAd;
    /**
     * Interstitial from loadInsertPopScreen. Its listener calls showAd on this field as soon as
     * the ad is ready.
     */
    private InterstitialAd mInterAd;
    /**
     * 视频广告类
     */
    private FullScreenVideoAd mFullScreenVideoAd;

    /**
     * Dialog view cached by preloadDialog's onAdReady and moved into a container by renderDialog.
     * While it is null, renderDialog loads a fresh banner instead.
     */
    private AdView mAdView;

    /**
     * Orientation flag copied from AdConfigHolder in initSDK. It stays true until initSDK runs.
     */
    private boolean isVertical = true;

    /**
     * Default banner size from config as {width, height}, used when the builder gives no size. It
     * is null until initSDK runs, which makes the default size 0.
     */
    private int[] mBannerWH;
    /**
     * Default dialog size from config, shared by the DIALOG_BANNER, PRELOAD_DIALOG and
     * RENDER_DIALOG cases in loadAD.
     */
    private int[] mDialogWH;
    /**
     * Default size for the INSERT_POP type, read from config in initSDK.
     */
    private int[] mInsertPopWH;

    /**
     * True only from the preloaded video's download success until the next render or preload.
     * preloadRewardVideo clears it, and renderRewardVideo clears it after a show and on fallback.
     */
    private boolean isRewardCache;
    /**
     * Listener of the current render. The preloaded ad's click, show and close callbacks report to
     * this field, not to the callback given to preloadRewardVideo. It is set just before show and
     * cleared on fallback, so a preloaded ad with no render drops those events.
     */
    private RewardVideoAdListener mRewardVideoCallback;

    /**
     * 预加载的弹窗广告渲染成功后，回调实际宽高
     */
    private void reportRenderSuccess(BannerAdListener callback, String bdId) {
        // Reads mAdView's size when the posted task runs, after renderDialog has added it to the
        // container, so onLoaded gets the laid-out size.
        int realWidth = mAdView.getWidth();
        int realHeight = mAdView.getHeight();
        callback.onLoaded(new VendorAdHolder(getADVendorType(), mAdView), realWidth, realHeight);
        AdLog.info("show render dialog success bd id = " + bdId + " width = " + realWidth + ", height = " + realHeight);
    }

    /**
     * 自动回收广告
     * 移除容器内的视图
     *
     * @param container 容器类
     */
    private void autoRecycleAD(ViewGroup container) {
        // Passes null data, so the container is only cleared and nothing is destroyed.
        autoRecycleAD(container, null);
    }

    /**
     * 自动回收广告
     * 移除容器内的视图，如果是百度AdView则销毁
     *
     * @param container 容器类
     * @param data      百度视图数据
     */
    private void autoRecycleAD(ViewGroup container, Object data) {
        // Removes every child of the container, not just the views this class added. A null or
        // empty container is skipped.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Without data there is nothing to destroy, so clearing the container is the whole job.
        if (data == null) {
            return;
        }

        // Only a Baidu AdView is destroyed. Any other object type is ignored after the container
        // is cleared.
        if (data instanceof AdView) {
            ((AdView) data).destroy();
            AdLog.info("autoRecycleAD bd banner ad");
        }
    }

    /**
     * Package-private so that NativeFeedListener and FeedInteractionListener tag their log entries
     * with the same vendor as this class.
     */
    final ADVendorType getADVendorType() {
        return ADVendorType.BAI_DU;
    }

    /**
     * 加载 banner / 弹窗 的 AdView 广告，并居中放入容器
     */
    private void loadBanner(String adId, ADType adType, ViewGroup container, int width, int height, BannerAdListener callback) {
        // The tag only affects log text. Every type other than BANNER logs as "dialog".
        boolean isBanner = adType == ADType.BANNER;
        String tag = isBanner ? "banner" : "dialog";
        AdLog.info("show " + tag + " bd id = " + adId + " width = " + width + ", height = " + height);
        // A missing container is reported synchronously as ERROR_NO_FILL before any SDK object
        // exists. On this path the callback is used without a null check, so it must be non-null.
        if (container == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.warn("show " + tag + " params error ！！！ container must be not null");
            return;
        }
        // A new AdView is made per call from the container's context. Results arrive later through
        // the listener set below, not from this method.
        AdView adView = new AdView(container.getContext(), adId);

        adView.setListener(new AdViewListener() {
            /**
             * 广告展示后回调实际宽高
             *
             * @param adView 百度广告视图
             */
            private void reportBannerSuccess(AdView adView, BannerAdListener callback, String tag, String adId) {
                // Runs from the posted task, so getWidth and getHeight return the measured size,
                // not the requested width and height.
                int realWidth = adView.getWidth();
                int realHeight = adView.getHeight();
                callback.onLoaded(new VendorAdHolder(getADVendorType(), adView), realWidth, realHeight);
                AdLog.info("show " + tag + " success bd id = " + adId + " width = " + realWidth + ", height = " + realHeight);
            }

            @Override
            public void onAdClick(JSONObject info) {
                // Each click becomes a CLICK_AD event carrying the placement id, if a listener is
                // present.
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show " + tag + " onAdClick bd id = " + adId);
            }

            @Override
            public void onAdClose(JSONObject info) {
                AdLog.info("show " + tag + " onAdClose bd id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Every SDK failure maps to ERROR_SHOW_FAILED. The SDK's own message is kept in
                // both the event and onError.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    // Cleared before onError, which may already load the next vendor into this
                    // container.
                    autoRecycleAD(container);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show " + tag + " onAdFailed bd id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdReady(AdView adView) {
                // Readiness is only logged. Success is reported from onAdShow, once the ad is
                // actually displayed.
                AdLog.info("show " + tag + " onAdReady bd id = " + adId);
            }

            @Override
            public void onAdShow(JSONObject info) {
                AdLog.info("show " + tag + " onAdShow bd id = " + adId);
                // A show produces a SHOW_SUCCESS event first, then the posted onLoaded call. Both
                // happen only when a listener exists.
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_SUCCESS, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                    // Posted to the view's queue so the size reported in onLoaded is the
                    // laid-out size, not the requested one.
                    adView.post(() -> reportBannerSuccess(adView, callback, tag, adId));
                }

            }

            @Override
            public void onAdSwitch() {
                AdLog.info("show " + tag + " onAdSwitch bd id = " + adId);
            }
        });
        // CENTER_IN_PARENT is a RelativeLayout rule, so the ad is centered when the container is a
        // RelativeLayout. Width and height are the sizes chosen in loadAD.
        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(width, height);
        adLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // addView rejects a child that already has a parent, so the view is detached first. A
        // newly built AdView has no parent.
        ViewParent parent = adView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(adView);
        }

        // The container is made visible and the ad attached. From here on, the listener above
        // drives the outcome.
        container.setVisibility(View.VISIBLE);
        container.addView(adView, adLp);
    }

    /**
     * Native feed variant of the banner or dialog load. The request goes through
     * BaiduNativeManager, and NativeFeedListener renders the result into the container.
     */
    private void loadFeed(String adId, ADType adType, ViewGroup container, int width, int height, BannerAdListener callback) {
        boolean isBanner = adType == ADType.BANNER;
        String tag = isBanner ? "banner" : "dialog";
        AdLog.info("show " + tag + " bd id = " + adId + " width = " + width + ", height = " + height);
        // The same container check as loadBanner. A null container returns ERROR_NO_FILL with no
        // request made.
        if (container == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.warn("show " + tag + " params error ！！！ container must be not null");
            return;
        }
        // The request parameters are fixed literals, so every feed request sends the same download
        // policy and the same page and content extras.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();
        // A new manager per call. The listener holds this loader, the tag, the id, the callback
        // and the container, so it can render and report without further calls here.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(container.getContext(), adId);
        baiduNativeManager.loadFeedAd(requestParameters, new NativeFeedListener(this, tag, adId, callback, container));
    }

    /**
     * @param adId     广告ID
     * @param activity 上下文
     */
    private void loadInsertFullScreen(final String adId, Activity activity, final InsertScreenAdListener callback) {
        AdLog.info("show loadInsertScreen bd id = " + adId);
        // The same activity check as loadInsertScreen. It returns ERROR_NO_FILL before any ad is
        // created.
        if (activity == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.warn("show loadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        // Drives both load and show: a successful video download triggers show, and show triggers
        // onSuccess.
        FullScreenVideoAd.FullScreenVideoAdListener fullAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void onAdClick() {
                // Clicks become CLICK_AD events when a listener exists.
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show loadInsertScreen onAdClick bd id = " + adId);
            }

            @Override
            public void onAdClose(float progress) {
                AdLog.info("show loadInsertScreen onAdClose bd id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Show failures map to ERROR_SHOW_FAILED with the SDK's message.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show loadInsertScreen onAdFailed bd id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdLoaded() {
                // Loading alone shows nothing. The show waits for onVideoDownloadSuccess.
                AdLog.info("show loadInsertScreen onAdLoaded bd id = " + adId);
            }

            @Override
            public void onAdShow() {
                // For full-screen video, onSuccess marks the moment the ad is displayed. No
                // SHOW_SUCCESS event is logged on this path.
                if (callback != null) {
                    callback.onSuccess();
                }
                AdLog.info("show loadInsertScreen onAdShow bd id = " + adId);
            }

            @Override
            public void onAdSkip(float progress) {
                AdLog.info("show loadInsertScreen onAdSkip bd id = " + adId);
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed download is reported with a fixed message, because the SDK supplies
                // none.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                String errorMsg = "fetched loadInsertScreen error, sdk callback error";
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show loadInsertScreen onVideoDownloadFailed bd id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Reads the ad from the field. If it is not ready, the method falls through to
                // onVideoDownloadFailed, so the caller still receives onError.
                boolean isReady = mFullScreenVideoAd.isReady();
                AdLog.info("show loadInsertScreen onVideoDownloadSuccess bd id = " + adId + ",canShow: " + isReady);
                if (isReady) {
                    mFullScreenVideoAd.show();
                } else {
                    onVideoDownloadFailed();
                }
            }

            @Override
            public void playCompletion() {
                AdLog.info("show loadInsertScreen playCompletion bd id = " + adId);
            }
        };
        // Stored in the field before load() so the listener's onVideoDownloadSuccess can check and
        // show it.
        mFullScreenVideoAd = new FullScreenVideoAd(activity, adId, fullAdListener, true);
        // 加载视频广告
        mFullScreenVideoAd.load();
    }

    /**
     * 加载插屏广告
     *
     * @param adId     广告ID
     * @param activity 上下文
     */
    private void loadInsertPopScreen(final String adId, Activity activity, final InsertScreenAdListener callback) {
        // Kept in a field so the listener's onAdReady can call showAd on it.
        mInterAd = new InterstitialAd(activity, adId);
        // The app id comes from AdConfigHolder, the same source initSDK uses.
        mInterAd.setAppSid(AdConfigHolder.getInstance().getAppId(getADVendorType()));
        mInterAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdClick(InterstitialAd ad) {
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show loadInsertScreen onAdClick bd id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Interstitial failures are reported like the others: a SHOW_FAIL event, then
                // onError with ERROR_SHOW_FAILED.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show loadInsertScreen onAdPresent bd id = " + adId);
            }

            @Override
            public void onAdPresent() {
                // The present callback is the interstitial's success signal to the caller.
                if (callback != null) {
                    callback.onSuccess();
                }
                AdLog.info("show loadInsertScreen onAdPresent bd id = " + adId);
            }

            @Override
            public void onAdReady() {
                // The ad is shown as soon as it is ready, so one request both loads and displays
                // it.
                AdLog.info("show loadInsertScreen onAdReady bd id = " + adId);
                mInterAd.showAd();
            }

            @Override
            public void onAdDismissed() {
                AdLog.info("show loadInsertScreen onAdDismissed bd id = " + adId);
            }
        });
        // The result is asynchronous and arrives only through the listener set above.
        mInterAd.loadAd();
    }

    /**
     * 加载插屏广告
     *
     * @param adId       广告ID
     * @param fullScreen 是否为全屏视频，否则为插屏
     * @param activity   上下文
     */
    private void loadInsertScreen(final String adId, boolean fullScreen, Activity activity, final InsertScreenAdListener callback) {
        // This check is the only activity guard on the interstitial path, because
        // loadInsertPopScreen checks nothing itself.
        if (activity == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.warn("show loadInsertScreen params error ！！！ activity must be not null");
            return;
        }

        // loadAD passes true for INSERT_SCREEN (full-screen video) and false for INSERT_POP
        // (interstitial).
        if (fullScreen) {
            loadInsertFullScreen(adId, activity, callback);
        } else {
            loadInsertPopScreen(adId, activity, callback);
        }
    }

    /**
     * 加载激励视频
     *
     * @param activity 上下文
     * @param adId     广告ID
     */
    private void loadRewardVideo(AdParamsBuilder params, Activity activity, final String adId, final RewardVideoAdListener callback) {
        AdLog.info("show video BD id = " + adId);
        // A null activity returns ERROR_NO_FILL before any reward ad is created.
        if (activity == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.warn("show video params error ！！！ activity must be not null");
            return;
        }

        RewardVideoAd.RewardVideoAdListener rewardVideoListener = new RewardVideoAd.RewardVideoAdListener() {
            // Per-load flag, set by playCompletion and reported on close. For example, a user who
            // closes before the video ends gets onReward(false), and one who watches to the end
            // gets onReward(true).
            public boolean playCompleted = false;

            @Override
            public void onAdClick() {
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show video onAdClick() BD id = " + adId);
            }

            @Override
            public void onAdClose(float progress) {
                // The reward decision rests only on playCompleted; the close progress value is not
                // used.
                RewardVideoAdListener callbackAD = callback;
                if (callbackAD != null) {
                    callbackAD.onReward(playCompleted);
                }
                AdLog.info("show video onAdClose() BD id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Failures become a SHOW_FAIL event and onError with ERROR_SHOW_FAILED.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show video onAdFailed() BD id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdLoaded() {
                AdLog.info("show video onAdLoaded() BD id = " + adId);
            }

            @Override
            public void onAdShow() {
                // The SHOW_SUCCESS event is logged when the video appears on screen.
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_SUCCESS, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show video onAdShow() BD id = " + adId);
            }

            @Override
            public void onAdSkip(float progress) {
                AdLog.info("show video onAdSkip() BD id = " + adId);
            }

            @Override
            public void onVideoDownloadFailed() {
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                String errorMsg = "fetched video error, sdk callback error";
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show video onVideoDownloadFailed() BD id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Readiness is read before the skip check. If the caller asks to skip, the method
                // returns with nothing shown and no error callback.
                boolean isReady = mRewardVideoAd.isReady();
                RewardVideoAdListener callbackAD = callback;
                if (callbackAD != null) {
                    // The caller decides with the original builder whether the downloaded video
                    // should still be shown.
                    boolean abort = callbackAD.shouldSkip(params);
                    if (abort) {
                        AdLog.debug("show video onVideoDownloadSuccess() BD abort = " + abort);
                        return;
                    }
                }
                // A ready ad is shown. One that is not ready takes the download-failure path, so
                // the caller gets onError.
                if (isReady) {
                    mRewardVideoAd.show();
                } else {
                    onVideoDownloadFailed();
                }
                AdLog.info("show video onVideoDownloadSuccess() BD id = " + adId + ", canShow: " + isReady);
            }

            @Override
            public void playCompletion() {
                // Marks the video as fully played, so the later onAdClose grants the reward.
                playCompleted = true;
                AdLog.info("show video playCompletion() BD id = " + adId);
            }

        };

        // Assigned before load() so the listener's onVideoDownloadSuccess can check and show it.
        mRewardVideoAd = new RewardVideoAd(activity, adId, rewardVideoListener, true);
        mRewardVideoAd.load();
    }

    /**
     * 填写开屏广告容器ID
     *
     * @param container 容器广告类
     * @param adId      广告ID
     */
    private void loadSplash(ViewGroup container, String adId, final SplashAdListener callback) {
        // A null container returns ERROR_NO_FILL synchronously, before any splash is created.
        if (container == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.warn("show splash params error ！！！ container must be not null");
            return;
        }

        // The splash ends with onSuccess: either the ad is dismissed or its landing page is
        // closed.
        SplashLpCloseListener listener = new SplashLpCloseListener() {

            @Override
            public void onADLoaded() {
                AdLog.info("show splash onADLoaded() bd id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Splash failures use ERROR_SHOW_FAILED, a SHOW_FAIL event and onError, with the
                // SDK's message.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.warn("show splash failed bd id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdPresent() {
                // Presenting the splash logs a SHOW_SUCCESS event but does not end the splash for
                // the caller.
                AdLog.info("show splash onADPresent() bd id = " + adId);
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_SUCCESS, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page counts as the end of the splash, just like
                // onAdDismissed below.
                SplashAdListener callbackAD = callback;
                if (callbackAD != null) {
                    callbackAD.onSuccess();
                }
                AdLog.info("show splash onLpClosed() bd id = " + adId);
            }

            @Override
            public void onAdDismissed() {
                SplashAdListener callbackAD = callback;
                if (callbackAD != null) {
                    callbackAD.onSuccess();
                }
                AdLog.info("show splash onAdDismissed() bd id = " + adId);
            }

            @Override
            public void onAdClick() {
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show splash onADClicked() bd id = " + adId);
            }
        };

        // Extras are passed to the SDK as strings, including a "timeout" value. No other code here
        // reads them.
        RequestParameters.Builder paramsBuilder = new RequestParameters.Builder();
        paramsBuilder.addExtra("timeout", "4200");
        paramsBuilder.addExtra("displayDownloadInfo", "true");
        paramsBuilder.addExtra("region_click", "true");
        paramsBuilder.addExtra("use_dialog_frame", "true");
        // loadAndShow places the splash straight into the container, so there is no separate show
        // step.
        SplashAd splashAd = new SplashAd(container.getContext(), adId, paramsBuilder.build(), listener);
        splashAd.loadAndShow(container);
    }

    /**
     * 预加载弹窗广告
     *
     * @param adId   广告ID
     * @param width  容器宽度
     * @param height 容器高度
     */
    private void preloadDialog(Activity activity, final String adId, int width, int height, final BannerAdListener callback) {
        // Built from the activity and not attached to any container here. The listener stores it
        // in mAdView once it is ready.
        AdView adView = new AdView(activity, adId);
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdClick(JSONObject info) {
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callbackAD.onEvent(log);
                }
                AdLog.info("show preload onAdClick bd id = " + adId);
            }

            @Override
            public void onAdClose(JSONObject info) {
                AdLog.info("show preload onAdClose bd id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Preload failures go to the caller as SHOW_FAIL events and onError.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show preload onAdFailed bd id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdReady(AdView adView) {
                AdLog.info("show preload onAdReady bd id = " + adId);
                // Caches the ready view for renderDialog. Its size is read here, before
                // renderDialog adds it to any container.
                mAdView = adView;
                if (callback != null) {
                    int realWidth = mAdView.getWidth();
                    int realHeight = mAdView.getHeight();
                    // The caller hears of the cached dialog through a CACHE_AD_SUC event followed
                    // by onLoaded.
                    LogEntry log = LogEntry.create(LogKey.CACHE_AD_SUC, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callback.onEvent(log);
                    callback.onLoaded(new VendorAdHolder(getADVendorType(), mAdView), realWidth, realHeight);
                }
            }

            @Override
            public void onAdShow(JSONObject info) {
                AdLog.info("show preload onAdShow bd id = " + adId);
            }

            @Override
            public void onAdSwitch() {
                AdLog.info("show preload onAdSwitch bd id = " + adId);

            }
        });

    }

    /**
     * 预加载激励广告
     *
     * @param adId 广告ID
     */
    private void preloadRewardVideo(Activity activity, final String adId, final RewardVideoAdListener callback) {
        AdLog.info("show preload video BD id = " + adId);
        // Cleared first, so a render that arrives during this preload finds no cache and loads a
        // fresh ad.
        isRewardCache = false;
        RewardVideoAd.RewardVideoAdListener rewardVideoListener = new RewardVideoAd.RewardVideoAdListener() {
            // Per-preload flag, set by playCompletion and reported when the ad closes.
            public boolean playCompleted = false;

            @Override
            public void onAdClick() {
                // Clicks on the preloaded ad go to the render's listener, not to the callback
                // given to preloadRewardVideo.
                if (mRewardVideoCallback != null) {
                    LogEntry log = LogEntry.create(LogKey.CLICK_AD, getADVendorType().getVendor());
                    log.setPosId(adId);
                    mRewardVideoCallback.onEvent(log);
                }
                AdLog.info("show preload video onAdClick() BD id = " + adId);
            }

            @Override
            public void onAdClose(float progress) {
                // The reward decision goes to the render's listener; nothing is sent when no
                // render has set it.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onReward(playCompleted);
                }
                AdLog.info("show preload video onAdClose() BD id = " + adId);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // Preload failures go to the preload callback as CACHE_AD_FAIL events, unlike the
                // SHOW_FAIL used elsewhere.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show preload video onAdFailed() BD id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onAdLoaded() {
                AdLog.info("show preload video onAdLoaded() BD id = " + adId);
            }

            @Override
            public void onAdShow() {
                // SHOW_SUCCESS for the preloaded ad is sent to the render's listener.
                if (mRewardVideoCallback != null) {
                    LogEntry log = LogEntry.create(LogKey.SHOW_SUCCESS, getADVendorType().getVendor());
                    log.setPosId(adId);
                    mRewardVideoCallback.onEvent(log);
                }
                AdLog.info("show preload video onAdShow() BD id = " + adId);
            }

            @Override
            public void onAdSkip(float progress) {
                AdLog.info("show preload video onAdSkip() BD = " + adId);
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed download is a cache failure: a CACHE_AD_FAIL event and onError on the
                // preload callback.
                int errorCode = AdErrorCodes.ERROR_SHOW_FAILED;
                String errorMsg = "fetched video error, sdk callback error";
                AdEventListener callbackAD = callback;
                if (callbackAD != null) {
                    LogEntry log = LogEntry.create(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor());
                    log.setPosId(adId);
                    log.setCode(errorCode);
                    log.setMsg(errorMsg);
                    callbackAD.onEvent(log);
                    callback.onError(errorCode, errorMsg);
                }
                AdLog.info("show preload video onVideoDownloadFailed() BD id = " + adId + ", error code = " + errorCode + ", error msg = " + errorMsg);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Set before the callback so a render started from inside onReward(false) already
                // sees the cache as ready. A finished preload is signalled once, as onReward(false).
                isRewardCache = true;
                if (callback != null) {
                    LogEntry log = LogEntry.create(LogKey.CACHE_AD_SUC, getADVendorType().getVendor());
                    log.setPosId(adId);
                    callback.onEvent(log);
                    callback.onReward(false);
                }
                AdLog.info("show preload video onVideoDownloadSuccess() BD id = " + adId);
            }

            @Override
            public void playCompletion() {
                // Marks the preloaded video as fully played, for the reward reported on close.
                playCompleted = true;
                AdLog.info("show preload video playCompletion() BD id = " + adId);
            }

        };

        // Stored in the field before load() so renderRewardVideo can check isReady and show it.
        mPreloadRewardVideoAd = new RewardVideoAd(activity, adId, rewardVideoListener, true);
        mPreloadRewardVideoAd.load();
    }

    /**
     * 渲染弹窗
     *
     * @param adId   广告ID
     * @param width  容器宽度
     * @param height 容器高度
     */
    private void renderDialog(String adId, ViewGroup container, int width, int height, BannerAdListener callback) {
        AdLog.info("show render dialog bd id = " + adId);
        // A null container returns ERROR_NO_FILL, whether or not a dialog is cached.
        if (container == null) {
            callback.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.warn("show render dialog error ！！！ container must be not null");
            return;
        }

        // With no cached view, it loads a fresh DIALOG_BANNER with the same size and callback.
        // That ad reports through loadBanner's listener.
        if (mAdView == null) {
            loadBanner(adId, ADType.DIALOG_BANNER, container, width, height, callback);
            AdLog.warn("show render dialog preload is null, reload new ad");
            return;
        }

        // The same centered RelativeLayout parameters that loadBanner uses.
        RelativeLayout.LayoutParams adLP = new RelativeLayout.LayoutParams(width, height);
        adLP.addRule(RelativeLayout.CENTER_IN_PARENT);

        // mAdView is not cleared after a render, so a later render can move the same view out of
        // its old container into the new one.
        ViewParent parent = mAdView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mAdView);
        }
        container.addView(mAdView, adLP);

        // SHOW_SUCCESS is logged as soon as the view is attached, without waiting for an SDK show
        // callback. The size follows in the posted onLoaded.
        if (callback != null) {
            LogEntry log = LogEntry.create(LogKey.SHOW_SUCCESS, getADVendorType().getVendor());
            log.setPosId(adId);
            callback.onEvent(log);
            mAdView.post(() -> reportRenderSuccess(callback, adId));
        }
    }

    private void renderRewardVideo(AdParamsBuilder params, Activity activity, String adId, RewardVideoAdListener callback) {
        AdLog.info("show render video BD id = " + adId);
        // All three conditions must hold to use the cache. For example, a finished preload (flag
        // true) whose ad now reports not ready falls back to a fresh load.
        if (!isRewardCache || mPreloadRewardVideoAd == null || !mPreloadRewardVideoAd.isReady()) {
            AdLog.info("show render video BD ad not cache, reload new ad.");
            isRewardCache = false;
            // Clearing the field drops any later events from the old preloaded ad.
            mRewardVideoCallback = null;
            loadRewardVideo(params, activity, adId, callback);
            return;
        }
        // Set before show() so the preloaded listener's show, click and close events reach this
        // render's callback.
        mRewardVideoCallback = callback;
        mPreloadRewardVideoAd.show();
        // Cleared after show, so each preload is shown once; the next render needs a new preload.
        isRewardCache = false;
    }

    @Override
    public void initSDK(Context context, AdInitConfig config) {
        ADVendorType vendorType = getADVendorType();
        AdConfigHolder adConfig = AdConfigHolder.getInstance();
        // Starts the SDK with the app id held in AdConfigHolder for this vendor.
        new BDAdConfig.Builder().setAppsid(adConfig.getAppId(vendorType)).build(context).init();
        // Static permission flags on the SDK are switched on for device id, location, storage and
        // app list.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

        AdLog.info("init bd sdk succeed current version is = " + AdSettings.getSDKVersion());

        // Sizes are read once. A later config change takes effect only when initSDK runs again.
        mBannerWH = adConfig.getSize(vendorType, ADType.BANNER);
        mDialogWH = adConfig.getSize(vendorType, ADType.DIALOG_BANNER);
        mInsertPopWH = adConfig.getSize(vendorType, ADType.INSERT_POP);
        isVertical = adConfig.isVertical();
    }

    @Override
    public <Callback> void loadAD(AdParamsBuilder builder, String placementID, Callback callback) {
        ADType adType = builder.getAdType();
        // The activity is read once here for every type, including types that use only the
        // container.
        Activity activity = builder.getActivity().get();
        int width, height;
        // The generic callback is cast to the listener type each case needs. A listener of the
        // wrong type throws ClassCastException at the cast.
        switch (adType) {
            case SPLASH:
                loadSplash(builder.getContainer().get(), placementID, ((SplashAdListener) callback));
                break;
            case DIALOG_BANNER:
                // The builder's width and height give an explicit size; a value of 0 or
                // below means use the config. For example, width 0 with mDialogWH {600, 500} gives
                // width 600, and width 320 gives 320. A null or empty config gives 0.
                width = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                height = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                loadBanner(placementID, adType, builder.getContainer().get(), width, height, ((BannerAdListener) callback));
                break;
            // Preload and render of dialogs share the dialog size rule with DIALOG_BANNER, so a
            // render that falls back to loadBanner keeps the same size.
            case PRELOAD_DIALOG:
                width = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                height = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                preloadDialog(activity, placementID, width, height, ((BannerAdListener) callback));
                break;
            case RENDER_DIALOG:
                width = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                height = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                renderDialog(placementID, builder.getContainer().get(), width, height, ((BannerAdListener) callback));
                break;
            case BANNER:
                // Same rule with the banner config. For example, width 0, height 150 and mBannerWH
                // {640, 100} give 640 x 150.
                width = builder.getWidth() <= 0 ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[0]) : builder.getWidth();
                height = builder.getHeight() <= 0 ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[1]) : builder.getHeight();
                loadBanner(placementID, adType, builder.getContainer().get(), width, height, ((BannerAdListener) callback));
                break;
            // The builder is passed on as params, so a fallback load can still ask the caller's
            // shouldSkip.
            case RENDER_REWARD_VIDEO:
                renderRewardVideo(builder, activity, placementID, ((RewardVideoAdListener) callback));
                break;
            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(activity, placementID, ((RewardVideoAdListener) callback));
                break;
            case REWARD_VIDEO:
                loadRewardVideo(builder, activity, placementID, ((RewardVideoAdListener) callback));
                break;
            // INSERT_SCREEN becomes a full-screen video and INSERT_POP becomes an interstitial.
            // Neither passes a size.
            case INSERT_SCREEN:
                loadInsertScreen(placementID, true, activity, ((InsertScreenAdListener) callback));
                break;
            case INSERT_POP:
                loadInsertScreen(placementID, false, activity, ((InsertScreenAdListener) callback));
                break;
            // The offer-wall types fail at once with ERROR_UNKNOWN through a BannerAdListener
            // cast, and no SDK call is made.
            case OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((BannerAdListener) callback).onError(AdErrorCodes.ERROR_UNKNOWN, "not support");
                AdLog.error("this ad type not support , switch other vendor now.");
                break;
        }
    }

    @Override
    public void recycleAD(VendorAdHolder holder) {
        // A null holder is ignored. Only AdView data is destroyed, and, unlike autoRecycleAD,
        // nothing is removed from a container.
        if (holder == null) {
            return;
        }
        Object data = holder.getData();
        if (data instanceof AdView) {
            ((AdView) data).destroy();
            AdLog.info("recycle bd banner ad");
        }
    }

}
