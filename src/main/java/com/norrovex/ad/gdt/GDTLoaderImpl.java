/*
 * Adapts the GDT ad SDK to the AdLoader interface. initSDK must run first: it stores the Context
 * that every ad constructor uses, initializes the SDK with the configured app id and caches the
 * default banner and dialog sizes. loadAD dispatches each request by ADType to a private loader,
 * which builds the SDK ad object, wraps its callbacks and reports to the caller's listener as log
 * events plus onLoaded, onError, onSuccess or onReward. Preload and render calls share state
 * through fields: preloadDialog stores a view list that renderDialog uses once, and
 * preloadRewardVideo sets cache flags that renderRewardVideo checks before showing, falling back
 * to a fresh load when nothing valid is cached.
 */
package com.norrovex.ad.gdt;

import sdk.core.ad.loader.AdInitConfig;
import sdk.core.ad.loader.AdLoader;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.config.AdConfigHolder;
import sdk.core.ad.util.CacheStore;
import sdk.core.ad.util.ExceptionUtils;
import sdk.core.ad.log.AdLog;
import sdk.core.ad.util.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;
import com.soldalin.mlpp.R;

import java.util.List;
import java.util.Map;

public class GDTLoaderImpl implements AdLoader {
    /**
     * Log tag for the AdLog.debug/error/warn calls in the ad loaders. The two log calls in initSDK
     * are made without it.
     */
    private static final String TAG = "STARRY-AD-GDT";
    /**
     * Set only by initSDK. The banner, dialog, splash and reward constructors and
     * getBannerLayoutParams all read it, so any load before initSDK hands them null.
     */
    private Context mContext;
    /**
     * Reassigned on every loadInsertScreen call that gets past the null-Activity check. The
     * listener's onADReceive shows whatever object this field holds when that callback fires.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Reassigned on every loadSplash that gets past the container check. onADLoaded reads the
     * field rather than a local.
     */
    private SplashAD splashAD;
    /**
     * Default {width, height} for BANNER requests, read in initSDK. It stays null if initSDK threw
     * before it, in which case loadAD falls back to 0 for each dimension that was not given.
     */
    private int[] mBannerWH;
    /**
     * Default {width, height} shared by the DIALOG_BANNER, PRELOAD_DIALOG and RENDER_DIALOG
     * branches of loadAD. It uses the same fallback rules as mBannerWH.
     */
    private int[] mDialogWH;
    /**
     * The stratified config cached by the last AdManager.init, read in initSDK. It stands in when
     * AdConfigHolder holds no config.
     */
    private ADStratifiedModel mCachedModel;

    /**
     * Stores the context, loads the cached stratified model from CacheStore and initializes the
     * SDK with the app id that AdConfigHolder holds for the GDT vendor, then reads both default
     * sizes. All steps share one try block, so a failure at any step is only logged. Fields
     * assigned after the failing step keep their earlier values, which are null on a first call,
     * and no error reaches the caller.
     */
    @Override
    public void initSDK(Context context, AdInitConfig config) {
        mContext = context;
        try {
            ADVendorType vendor = getADVendorType();
            AdConfigHolder instance = AdConfigHolder.getInstance();
            mCachedModel = CacheStore.getInstance(context).get("stratified_ad_config", ADStratifiedModel.class);
            // The multi-process flag must be set before GDTAdSdk.init to take effect.
            MultiProcessFlag.setMultiProcess(true);
            // The sizes are read only after init returns without throwing, so a failed init also
            // leaves mBannerWH and mDialogWH unset.
            GDTAdSdk.init(context, instance.getAppId(vendor));
            mBannerWH = instance.getSize(vendor, ADType.BANNER);
            mDialogWH = instance.getSize(vendor, ADType.DIALOG_BANNER);
            AdLog.info("init GDT sdk succeed current version is = " + SDKStatus.getIntegrationSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.error("init GDT sdk Exception msg = " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Dispatches one request on paramsBuilder.getAdType(). The generic Callback is cast to the
     * listener type each branch expects, so a callback of the wrong type fails with
     * ClassCastException at the cast, before any SDK call. Results come back asynchronously
     * through that listener, except for argument errors, which some loaders report before
     * returning.
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder paramsBuilder, String id, Callback callback) {
        ADType adType = paramsBuilder.getAdType();
        // Resolved once before the switch, so paramsBuilder.getActivity() must be non-null for
        // every ad type, including those that never use the Activity. Only loadInsertScreen checks
        // the resolved Activity for null.
        Activity activity = paramsBuilder.getActivity().get();
        switch (adType) {
            case SPLASH:
                loadSplash(paramsBuilder, id, (SplashAdListener) callback);
                break;
            case BANNER:       //banner
                // getWidth/getHeight are used as an explicit width/height when positive. Otherwise
                // the configured default is used, else 0. Example: width 0 with default {320, 50}
                // gives width 320. A height of 0 later makes onRenderSuccess use full-width 6.4:1
                // layout params.
                int bWidth = paramsBuilder.getWidth() > 0 ? paramsBuilder.getWidth() : mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[0] : 0;
                int bHeight = paramsBuilder.getHeight() > 0 ? paramsBuilder.getHeight() : mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[1] : 0;
                loadBanner(id, adType, paramsBuilder.getContainer().get(), bWidth, bHeight, (BannerAdListener) callback);
                break;
            case DIALOG_BANNER:   //dialog banner
                // Same precedence as the banner case: an explicit positive size wins, then the
                // configured dialog default, then 0.
                bWidth = paramsBuilder.getWidth() > 0 ? paramsBuilder.getWidth() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;
                bHeight = paramsBuilder.getHeight() > 0 ? paramsBuilder.getHeight() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                loadDialogBanner(id, adType, paramsBuilder.getContainer().get(), bWidth, bHeight, (BannerAdListener) callback);
                break;
            // Takes no container: preloadDialog only fetches. The view is placed later by a
            // RENDER_DIALOG request.
            case PRELOAD_DIALOG:
                bWidth = paramsBuilder.getWidth() > 0 ? paramsBuilder.getWidth() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;
                bHeight = paramsBuilder.getHeight() > 0 ? paramsBuilder.getHeight() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                preloadDialog(id, bWidth, bHeight, (BannerAdListener) callback);
                break;
            // Should use the same id and size as the earlier preload, because on a cache miss
            // renderDialog falls back to a full loadDialogBanner with these values.
            case RENDER_DIALOG:
                bWidth = paramsBuilder.getWidth() > 0 ? paramsBuilder.getWidth() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;
                bHeight = paramsBuilder.getHeight() > 0 ? paramsBuilder.getHeight() : mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                renderDialog(id, paramsBuilder.getContainer().get(), bWidth, bHeight, (BannerAdListener) callback);
                break;
            // REWARD_VIDEO loads and shows in one call. The PRELOAD and RENDER pair below splits
            // fetching and showing across two calls that share the reward ad fields and cache
            // flags.
            case REWARD_VIDEO:
                loadRewardVideo(paramsBuilder, activity, id, (RewardVideoAdListener) callback);
                break;
            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(paramsBuilder, id, (RewardVideoAdListener) callback);
                break;
            case RENDER_REWARD_VIDEO:
                renderRewardVideo(paramsBuilder, activity, id, (RewardVideoAdListener) callback);
                break;
            // INSERT_SCREEN and INSERT_POP differ only in the isFullScreen flag, which picks both
            // the load call and the show call in loadInsertScreen.
            case INSERT_SCREEN:
                loadInsertScreen(id, true, activity, (InsertScreenAdListener) callback);
                break;
            case INSERT_POP:
                loadInsertScreen(id, false, activity, (InsertScreenAdListener) callback);
                break;
            // Offerwall types are rejected right away with ERROR_UNKNOWN. The callback must still
            // be a BannerAdListener for the cast to succeed.
            case OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((BannerAdListener) callback).onError(AdErrorCodes.ERROR_UNKNOWN, "not support");
                AdLog.error("this ad type not support , switch other vendor now.");
                break;
            // Any other type returns without touching the callback, so the caller gets no result
            // at all.
            default:
                break;
        }
    }

    /**
     * Only NativeExpressADView data is destroyed, which covers the holders handed out by
     * loadBanner, loadDialogBanner and renderDialog. The holder from preloadDialog wraps a List,
     * so it is ignored here. The view is not removed from its parent; inside this class only
     * autoRecycleAD does that.
     */
    @Override
    public void recycleAD(VendorAdHolder vendorAdHolder) {
        if (vendorAdHolder == null) {
            return;
        }
        Object adData = vendorAdHolder.getData();
        if (adData instanceof NativeExpressADView) {
            ((NativeExpressADView) adData).destroy();
            AdLog.debug(TAG, "recycle gdt banner ad");
        }
    }

    private ADVendorType getADVendorType() {
        return ADVendorType.GDT;
    }

    /**
     * The model is read at call time, so addADToContainer sees the current config on every
     * placement, while loadSplash keeps the value it reads when its load starts. Returns null when
     * both sources are null, and every caller checks for that.
     */
    private ADStratifiedModel getStratifiedModel() {
        ADStratifiedModel model = AdConfigHolder.getInstance().getStratifiedModel();
        return model != null ? model : mCachedModel;
    }

    /**
     * Full screen width and a height of width / 6.4, rounded. Example: a width of 1080 gives 1080
     * / 6.4 = 168.75, which rounds to 169, so the params are 1080 x 169. The value from
     * ScreenUtils is used directly as the layout size.
     */
    private ViewGroup.LayoutParams getBannerLayoutParams() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int height = Math.round(screenWidth / 6.4f);
        return new ViewGroup.LayoutParams(screenWidth, height);
    }

    /**
     * banner
     */
    private void loadBanner(String id, ADType adType, ViewGroup container, int width, int height, BannerAdListener listener) {
        // Requests one express ad of width x height. onADLoaded only renders it, and the view is
        // placed and reported through onLoaded only in onRenderSuccess, so success takes two SDK
        // callbacks. Each failure path sends a show-fail event and then onError. All of them
        // except the null view in onRenderSuccess also empty the container.
        AdLog.debug(TAG, "loadBanner id = " + id + " width = " + width + ", height = " + height);
        // The container is checked before any SDK object is built. This error is reported
        // synchronously, and listener is called here without the null check that the callbacks
        // use, so it must be non-null on this path.
        if (container == null) {
            AdLog.error(TAG, "loadBanner params error ！！！ container must be not null");
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.error(TAG, "loadBanner failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // No view was loaded, so there is nothing to destroy. The call only clears
                // whatever the container already held, such as an earlier banner.
                autoRecycleAD(container);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AdLog.error(TAG, "loadBanner failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null");
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                    listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                }
                // Removes the container's children and destroys the view that failed to render.
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (nativeExpressADView == null) {
                    AdLog.error(TAG, "loadBanner ad is null");
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                        listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                    }
                    return;
                }
                ViewGroup.LayoutParams layoutParams = null;
                if (height == 0) {
                    layoutParams = getBannerLayoutParams();
                }
                // false skips the close-button wrapper, which addADToContainer offers only to
                // dialog banners.
                addADToContainer(container, nativeExpressADView, layoutParams, false);
                AdLog.debug(TAG, "loadBanner succeed id = " + id + ", width = " + nativeExpressADView.getWidth() + ", height = " + nativeExpressADView.getHeight());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    // The holder carries the view itself, which lets recycleAD destroy it later.
                    // The size is read right after addView, before a layout pass has necessarily
                    // run, so the reported width and height can be 0.
                    listener.onLoaded(new VendorAdHolder(getADVendorType(), nativeExpressADView), nativeExpressADView.getWidth(), nativeExpressADView.getHeight());
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADClicked() id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createClickLog(id));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADClosed() id = " + id);
                // Closing clears the container and destroys the view. No listener callback reports
                // the close.
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADExposure()");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADLeftApplication()");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    AdLog.error(TAG, "loadBanner failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null");
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                        listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                    }
                    autoRecycleAD(container);
                    return;
                }
                // Only list.get(0) is used. render() leads to onRenderSuccess or onRenderFail
                // above, where the view is placed or cleaned up.
                NativeExpressADView adView = list.get(0);
                if (adView != null) {
                    adView.render();
                }
                AdLog.debug(TAG, "loadBanner onADLoaded()");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADOpenOverlay()");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadBanner onADCloseOverlay()");
            }
        };
        // The NativeExpressAD object is local. Only adListener keeps references to id, container
        // and listener for the callbacks.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(width, height), id, adListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Starts the asynchronous fetch with a count of 1. This method returns before any callback
        // runs.
        nativeExpressAD.loadAD(1);
    }

    /**
     * dialog banner
     */
    private void loadDialogBanner(String id, ADType adType, ViewGroup container, int width, int height, BannerAdListener listener) {
        // Follows the same flow as loadBanner, with two differences: placement passes
        // isDialogBanner = true, so the view may be wrapped with a close button, and renderDialog
        // calls this method as its fallback when no preloaded view exists.
        AdLog.debug(TAG, "loadDialogBanner id = " + id + " width = " + width + ", height = " + height);
        if (container == null) {
            AdLog.error(TAG, "loadDialogBanner params error ！！！ container must be not null");
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.error(TAG, "loadDialogBanner failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                autoRecycleAD(container);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AdLog.error(TAG, "loadDialogBanner failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null");
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                    listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                }
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (nativeExpressADView == null) {
                    AdLog.error(TAG, "loadDialogBanner ad is null id");
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                        listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                    }
                    return;
                }
                ViewGroup.LayoutParams layoutParams = null;
                if (height == 0) {
                    layoutParams = getBannerLayoutParams();
                }
                // true enables the close-button wrapper whenever the current stratified model has
                // showGdtDialogCloseBtn == 1.
                addADToContainer(container, nativeExpressADView, layoutParams, true);
                AdLog.debug(TAG, "loadDialogBanner succeed id = " + id + ", width = " + nativeExpressADView.getWidth() + ", height = " + nativeExpressADView.getHeight());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    listener.onLoaded(new VendorAdHolder(getADVendorType(), nativeExpressADView), nativeExpressADView.getWidth(), nativeExpressADView.getHeight());
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadDialogBanner onADClicked() id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createClickLog(id));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Unlike the banner version, this cleans up before logging. The order has no
                // effect on the result.
                autoRecycleAD(container, nativeExpressADView);
                AdLog.debug(TAG, "loadDialogBanner onADClosed() id = " + id);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadDialogBanner onADExposure()");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadDialogBanner onADLeftApplication()");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    AdLog.error(TAG, "loadDialogBanner failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = ad is null");
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                        listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                    }
                    autoRecycleAD(container);
                    return;
                }
                NativeExpressADView adView = list.get(0);
                if (adView != null) {
                    adView.render();
                }
                AdLog.debug(TAG, "loadDialogBanner onADLoaded()");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadDialogBanner onADOpenOverlay()");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "loadDialogBanner onADCloseOverlay()");
            }
        };
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(width, height), id, adListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Used on paths where no ad view exists. Only the container's children are removed.
     */
    private void autoRecycleAD(ViewGroup container) {
        autoRecycleAD(container, null);
    }

    /**
     * Removes all children first, then destroys adData if it is a NativeExpressADView. Other
     * non-null types are left as they are. A null container skips the removal but still destroys
     * the view.
     */
    private void autoRecycleAD(ViewGroup container, Object adData) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (adData == null) {
            return;
        }
        if (adData instanceof NativeExpressADView) {
            ((NativeExpressADView) adData).destroy();
        }
    }

    /**
     * Replaces the container's content with the ad view. A null container adds nothing and returns
     * silently. When layoutParams is non-null it is applied to the wrapper and then again to the
     * ad view inside the wrapper. When it is null, both views are added with addView's defaults.
     */
    private void addADToContainer(ViewGroup container, View nativeExpressADView, ViewGroup.LayoutParams layoutParams, boolean isDialogBanner) {
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            ADStratifiedModel stratifiedModel = getStratifiedModel();
            // The wrapper is used only when the model is present and the flag is exactly 1. A null
            // model, or any other flag value, places the ad directly.
            if (isDialogBanner && stratifiedModel != null && stratifiedModel.showGdtDialogCloseBtn == 1) {
                // With attachToRoot false, inflate returns the layout's root without attaching it,
                // so the addView call below decides its params. The root must be a RelativeLayout
                // for the cast to succeed.
                RelativeLayout rlContent = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_banner_parent, container, false);
                if (layoutParams == null) {
                    container.addView(rlContent);
                } else {
                    container.addView(rlContent, layoutParams);
                }
                // The layout must contain rlContent and closeBtn. If either is missing,
                // findViewById returns null and the next use throws.
                ViewGroup content = rlContent.findViewById(R.id.rlContent);
                // the close button clears the outer container, not the inner content
                ViewGroup parent = container;
                View closeBtn = rlContent.findViewById(R.id.closeBtn);
                // The lambda needs the effectively final copy held in parent, because container is
                // reassigned on the next line.
                closeBtn.setOnClickListener(view -> parent.removeAllViews());
                container = content;
            }
            if (layoutParams == null) {
                container.addView(nativeExpressADView);
            } else {
                container.addView(nativeExpressADView, layoutParams);
            }
        }
    }

    /**
     * 插屏广告
     */
    private void loadInsertScreen(String id, boolean isFullScreen, Activity activity, InsertScreenAdListener listener) {
        // Builds a new interstitial bound to the Activity and shows it as soon as onADReceive
        // fires. Exposure sends the show-success event, a click sends a click event, and closing
        // reports onSuccess. onNoAD and onRenderFail end in onError. The load call at the end is
        // chosen to match the show style.
        AdLog.debug(TAG, "loadInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + id);
        // A null Activity is reported synchronously as ERROR_NO_FILL before any SDK object is
        // built, so unifiedInterstitialAD keeps its previous value.
        if (activity == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.error(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, id, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.error(TAG, "loadInsertScreen failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                if (isFullScreen) {
                    // Reads the field, not a local, because the ad object is created in the same
                    // statement that assigns it, so the listener passed to the constructor has no
                    // other handle to it.
                    unifiedInterstitialAD.showFullScreenAD(activity);
                } else {
                    unifiedInterstitialAD.showAsPopupWindow(activity); //显示插屏半屏广告
                }
                AdLog.debug(TAG, "loadInsertScreen onADReceive()");
            }

            @Override
            public void onVideoCached() {
                AdLog.debug(TAG, "loadInsertScreen onVideoCached()");
            }

            @Override
            public void onADExposure() {
                AdLog.debug(TAG, "loadInsertScreen onADExposure() succeed id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                }
            }

            @Override
            public void onADClicked() {
                AdLog.debug(TAG, "loadInsertScreen onADClicked() id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createClickLog(id));
                }
            }

            @Override
            public void onADLeftApplication() {
                AdLog.debug(TAG, "loadInsertScreen onADLeftApplication()");
            }

            @Override
            public void onADOpened() {
                AdLog.debug(TAG, "loadInsertScreen onADOpened()");
            }

            @Override
            public void onADClosed() {
                AdLog.debug(TAG, "loadInsertScreen onADClosed() id = " + id);
                if (listener != null) {
                    // The close is the only completion signal for interstitials. A
                    // shown-and-closed ad reports onSuccess, not onLoaded.
                    listener.onSuccess();
                }
            }

            @Override
            public void onRenderSuccess() {
                AdLog.debug(TAG, "loadInsertScreen onRenderSuccess()");
            }

            @Override
            public void onRenderFail() {
                AdLog.error(TAG, "loadInsertScreen failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", msg = render fail");
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createShowFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "render fail"));
                    listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "render fail");
                }
            }
        });
        // Unlike the banner loaders, sound is on (autoPlayMuted false) and the auto-play policy
        // value is 1 instead of 0.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).build());
        // Kept paired with the show call in onADReceive: loadFullScreenAD goes with
        // showFullScreenAD, and loadAD goes with showAsPopupWindow.
        if (isFullScreen) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }
    }

    /**
     * 开屏广告
     */
    private void loadSplash(AdParamsBuilder builder, String id, SplashAdListener splashAdListener) {
        // Fetches a splash ad and shows it directly in the container. onADExposure sends the
        // show-success event, onADDismissed reports onSuccess, and onNoAD reports onError. The
        // container is read before the null check, so builder.getContainer() itself must be
        // non-null. The stratified model is read once here and used later in onADLoaded.
        ViewGroup container = builder.getContainer().get();
        ADStratifiedModel stratifiedModel = getStratifiedModel();
        AdLog.debug(TAG, "loadSplash id = " + id);
        if (container == null) {
            AdLog.error(TAG, "loadSplash params error ！！！ container must be not null");
            splashAdListener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            return;
        }
        splashAD = new SplashAD(mContext, id, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The dismissal is what reports onSuccess. The caller learns that the ad was
                // actually displayed only through the onEvent log sent from onADExposure.
                AdLog.debug(TAG, "loadSplash succeed id = " + id);
                if (splashAdListener != null) {
                    splashAdListener.onSuccess();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                AdLog.error(TAG, "loadSplash failed id = " + id + ", code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                if (splashAdListener != null) {
                    splashAdListener.onEvent(GDTEventFactory.createShowFailLog(id, error.getErrorCode(), error.getErrorMsg()));
                    splashAdListener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                AdLog.debug(TAG, "loadSplash onADPresent()");
            }

            @Override
            public void onADClicked() {
                AdLog.debug(TAG, "loadSplash onADClicked() id = " + id);
                if (splashAdListener != null) {
                    splashAdListener.onEvent(GDTEventFactory.createClickLog(id));
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                AdLog.debug(TAG, "loadSplash onADTick() countTime = " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                AdLog.debug(TAG, "loadSplash succeed id = " + id);
                if (splashAdListener != null) {
                    splashAdListener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AdLog.debug(TAG, "loadSplash onADLoaded()");
                // The download confirmation listener is attached only when the model read at load
                // time enables isOpenSplashDialog. A null model skips it.
                if (stratifiedModel != null && stratifiedModel.isOpenSplashDialog()) {
                    splashAD.setDownloadConfirmListener(DownloadConfirmHelper.downloadConfirmListener);
                }
            }
        }, 0);
        // Old children are removed only after the SplashAD is built, just before fetchAndShowIn
        // places the ad, so a container rejected above keeps its content.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Splash fetching and showing happen in one call. There is no separate preload or render
        // step for this type.
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 弹窗预加载
     */
    private List<NativeExpressADView> adPreloadViews;

    /**
     * Fetches dialog express ads without rendering or placing them and stores the returned list in
     * adPreloadViews for renderDialog. Success sends a cache-success event and onLoaded with a 0 x
     * 0 size; failures send cache-fail events and onError. A later preload overwrites the stored
     * list. The view keeps this listener after renderDialog places it, so later clicks are
     * reported to the preload caller's listener, and closing the view only logs.
     */
    private void preloadDialog(String id, int width, int height, BannerAdListener listener) {
        AdLog.debug(TAG, "preloadDialog id = " + id + " width = " + width + ", height = " + height);
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.error(TAG, "preloadDialog failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createCacheFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // renderDialog reports onLoaded right after calling render(), without waiting for
                // this callback, so a render failure is only logged here.
                AdLog.debug(TAG, "preloadDialog onRenderFail() id = " + id);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onRenderSuccess() id = " + id);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADClicked() id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createClickLog(id));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADClosed()");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADExposure()");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADLeftApplication()");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    AdLog.error(TAG, "preloadDialog failed id = " + id + ", code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", ad is null");
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createCacheFailLog(id, AdErrorCodes.ERROR_SHOW_FAILED, "ad is null"));
                        listener.onError(AdErrorCodes.ERROR_SHOW_FAILED, "ad is null");
                    }
                    return;
                }
                // The whole list is kept. renderDialog uses only its first element and then drops
                // the list.
                adPreloadViews = list;
                AdLog.debug(TAG, "preloadDialog succeed id = " + id);
                if (listener != null) {
                    listener.onEvent(GDTEventFactory.createCacheSuccessLog(id));
                    // The size is 0 x 0 because nothing has been rendered yet. The holder wraps
                    // the List, which recycleAD ignores.
                    listener.onLoaded(new VendorAdHolder(getADVendorType(), adPreloadViews), 0, 0);
                }
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADOpenOverlay()");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                AdLog.debug(TAG, "preloadDialog onADCloseOverlay()");
            }
        };
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(width, height), id, adListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(1);
    }

    /**
     * 渲染广告
     */
    private void renderDialog(String id, ViewGroup container, int width, int height, BannerAdListener listener) {
        // Uses the preloaded list: takes the first view, renders it, places it through the dialog
        // wrapper path with null layout params, reports show success and onLoaded, then clears and
        // nulls adPreloadViews, so each preload is shown at most once. width and height are used
        // only for logging and for the fallback load.
        AdLog.debug(TAG, "renderDialog id = " + id + " width = " + width + ", height = " + height);
        if (container == null) {
            AdLog.error(TAG, "renderDialog params error ！！！ container must be not null");
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            return;
        }
        // Example: a RENDER_DIALOG request with no earlier PRELOAD_DIALOG, or a second render
        // after one preload, finds null here and runs a full loadDialogBanner with the same
        // container, size and listener.
        if (adPreloadViews == null || adPreloadViews.isEmpty()) {
            AdLog.error(TAG, "renderDialog preload is null, reload new ad");
            loadDialogBanner(id, ADType.DIALOG_BANNER, container, width, height, listener);
            return;
        }
        NativeExpressADView nativeExpressADView = adPreloadViews.get(0);
        // The view is added and reported right after render() starts, so the size read below may
        // still be 0.
        nativeExpressADView.render();
        // The params are always null here, so a requested height of 0 does not switch to the 6.4:1
        // size as it does in the banner loaders.
        addADToContainer(container, nativeExpressADView, null, true);
        AdLog.debug(TAG, "renderDialog succeed id = " + id + ", width = " + nativeExpressADView.getWidth() + ", height = " + nativeExpressADView.getHeight());
        if (listener != null) {
            listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
            listener.onLoaded(new VendorAdHolder(getADVendorType(), nativeExpressADView), nativeExpressADView.getWidth(), nativeExpressADView.getHeight());
        }
        // clear() empties the list that the SDK passed to onADLoaded. Setting the field to null
        // then makes the next render fall back to a fresh load until a new preload succeeds.
        if (adPreloadViews != null) {
            adPreloadViews.clear();
            adPreloadViews = null;
        }
    }

    /**
     * 激励视频
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * The express reward ad used when the ad id style is "1". It is shared by the load, preload
     * and render paths, and each load or preload replaces it.
     */
    private ExpressRewardVideoAD expressRewardVideoAD;
    /**
     * The caller that a preloaded standard reward ad reports show, click and close to.
     * renderRewardVideo sets it just before showing and clears it when the cache is missing or no
     * longer valid.
     */
    private RewardVideoAdListener mRewardVideoCallback;
    /**
     * The express counterpart of mRewardVideoCallback, set and cleared the same way by the style
     * "1" branch of renderRewardVideo.
     */
    private RewardVideoAdListener mExpressRewardVideoCallback;
    /**
     * True from a standard preload's onVideoCached until renderRewardVideo shows that ad or
     * rejects it. Each new standard preload resets it to false before loading.
     */
    private boolean isRewardCache;
    /**
     * The express counterpart of isRewardCache, driven by the style "1" preload and render
     * branches.
     */
    private boolean isExpressRewardCache;

    /**
     * Loads a reward video and shows it automatically. Style "1" from the ad id info selects the
     * express ad; any other value, including null, selects the standard one. Showing happens in
     * onVideoCached unless listener.shouldSkip vetoes it. This path never touches the cache flags
     * or the stored render callbacks, and every callback goes straight to listener.
     */
    private void loadRewardVideo(AdParamsBuilder paramsBuilder, Activity activity, String id, RewardVideoAdListener listener) {
        String style = paramsBuilder.getAdIdInfo().getStyle();
        AdLog.debug(TAG, "loadRewardVideo id = " + id + " , style = " + style);
        if ("1".equals(style)) {
            expressRewardVideoAD = new ExpressRewardVideoAD(mContext, id, new ExpressRewardVideoAdListener() {
                // Per-load flag, reported by onClose through listener.onReward. Either onReward or
                // onVideoComplete sets it, so watching to the end counts even without onReward.
                // Example: onVideoComplete then onClose gives onReward(true); closing before
                // either callback gives onReward(false).
                private boolean rewarded = false;

                @Override
                public void onAdLoaded() {
                    AdLog.debug(TAG, "loadRewardVideo onAdLoaded()");
                }

                @Override
                public void onVideoCached() {
                    AdLog.debug(TAG, "loadRewardVideo onVideoCached()");
                    // autoRefresh is true only while shouldSkip is asked. If the caller aborts,
                    // it stays true and the cached ad is not shown. It is reset to false before
                    // showing.
                    paramsBuilder.setAutoRefresh(true);
                    if (listener != null) {
                        boolean abort = listener.shouldSkip(paramsBuilder);
                        if (abort) {
                            AdLog.warn(TAG, "show video onVideoCached() GDT abort = " + abort);
                            return;
                        }
                    }
                    paramsBuilder.setAutoRefresh(false);
                    // The express ad is shown with the Activity from loadAD. The standard branch
                    // below calls showAD() with no argument.
                    expressRewardVideoAD.showAD(activity);
                }

                @Override
                public void onExpose() {
                    AdLog.debug(TAG, "loadRewardVideo onExpose()");
                }

                @Override
                public void onClick() {
                    AdLog.debug(TAG, "loadRewardVideo onADClick() id = " + id);
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createClickLog(id));
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewarded = true;
                    AdLog.debug(TAG, "loadRewardVideo onReward()");
                }

                @Override
                public void onClose() {
                    AdLog.debug(TAG, "loadRewardVideo onClose() reward = " + rewarded + ", id = " + id);
                    if (listener != null) {
                        listener.onReward(rewarded);
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewarded = true;
                    AdLog.debug(TAG, "loadRewardVideo onVideoComplete()");
                }

                @Override
                public void onShow() {
                    AdLog.debug(TAG, "loadRewardVideo succeed id = " + id);
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    }
                }

                @Override
                public void onError(AdError adError) {
                    AdLog.error(TAG, "loadRewardVideo failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            expressRewardVideoAD.loadAD();
        } else {
            rewardVideoAD = new RewardVideoAD(mContext, id, new RewardVideoADListener() {
                // Same rule as the express listener: onReward or onVideoComplete sets it, and
                // onADClose reports it.
                private boolean rewarded = false;

                @Override
                public void onADLoad() {
                    AdLog.debug(TAG, "loadRewardVideo onADLoad()");
                }

                @Override
                public void onVideoCached() {
                    AdLog.debug(TAG, "loadRewardVideo onVideoCached()");
                    paramsBuilder.setAutoRefresh(true);
                    // Unlike the express branch, the listener is not null-checked before
                    // shouldSkip.
                    boolean abort = listener.shouldSkip(paramsBuilder);
                    if (abort) {
                        AdLog.warn(TAG, "loadRewardVideo abort = " + abort);
                        return;
                    }
                    paramsBuilder.setAutoRefresh(false);
                    // Shows with no Activity argument, while the cached path in renderRewardVideo
                    // calls showAD(activity) on the same ad type.
                    rewardVideoAD.showAD();
                }

                @Override
                public void onADShow() {
                    AdLog.debug(TAG, "loadRewardVideo succeed id = " + id);
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    }
                }

                @Override
                public void onADExpose() {
                    AdLog.debug(TAG, "loadRewardVideo onADExpose()");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewarded = true;
                    AdLog.debug(TAG, "loadRewardVideo onReward()");
                }

                @Override
                public void onADClick() {
                    AdLog.debug(TAG, "loadRewardVideo onADClick() id = " + id);
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createClickLog(id));
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewarded = true;
                    AdLog.debug(TAG, "loadRewardVideo onVideoComplete()");
                }

                @Override
                public void onADClose() {
                    AdLog.debug(TAG, "loadRewardVideo onADClose() reward = " + rewarded + ", id = " + id);
                    if (listener != null) {
                        listener.onReward(rewarded);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    AdLog.error(TAG, "loadRewardVideo failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createShowFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            rewardVideoAD.loadAD();
        }
    }

    /**
     * Only loads and caches a reward video. onVideoCached marks the cache as ready and signals the
     * caller with onReward(false) plus a loaded event. Show, click and close are sent to the
     * callback that renderRewardVideo stores later, so they are dropped while that callback is
     * null.
     */
    private void preloadRewardVideo(AdParamsBuilder paramsBuilder, String id, RewardVideoAdListener listener) {
        String style = paramsBuilder.getAdIdInfo().getStyle();
        AdLog.debug(TAG, "preloadRewardVideo id = " + id + " , style = " + style);
        if ("1".equals(style)) {
            // Cleared before loading so that a render during the fetch takes the reload path
            // instead of showing the replaced ad or one that is still loading.
            isExpressRewardCache = false;
            expressRewardVideoAD = new ExpressRewardVideoAD(mContext, id, new ExpressRewardVideoAdListener() {
                // Per-preload flag, reported to the stored render callback on close, not to the
                // preload listener.
                private boolean rewarded = false;

                @Override
                public void onAdLoaded() {
                    AdLog.debug(TAG, "preloadRewardVideo onAdLoaded()");
                }

                @Override
                public void onVideoCached() {
                    AdLog.debug(TAG, "preloadRewardVideo onVideoCached()");
                    isExpressRewardCache = true;
                    if (listener != null) {
                        // Here onReward(false) means the preload finished, not that a reward
                        // was refused.
                        listener.onReward(false);
                        listener.onEvent(GDTEventFactory.createCacheSuccessLog(id));
                    }
                }

                @Override
                public void onExpose() {
                    AdLog.debug(TAG, "preloadRewardVideo onExpose()");
                }

                @Override
                public void onClick() {
                    AdLog.debug(TAG, "preloadRewardVideo onADClick() id = " + id);
                    if (mExpressRewardVideoCallback != null) {
                        mExpressRewardVideoCallback.onEvent(GDTEventFactory.createClickLog(id));
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewarded = true;
                    AdLog.debug(TAG, "preloadRewardVideo onReward()");
                }

                @Override
                public void onClose() {
                    AdLog.debug(TAG, "preloadRewardVideo onClose() reward = " + rewarded + ", id = " + id);
                    if (mExpressRewardVideoCallback != null) {
                        mExpressRewardVideoCallback.onReward(rewarded);
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewarded = true;
                    AdLog.debug(TAG, "preloadRewardVideo onVideoComplete()");
                }

                @Override
                public void onShow() {
                    AdLog.debug(TAG, "preloadRewardVideo succeed id = " + id);
                    if (mExpressRewardVideoCallback != null) {
                        mExpressRewardVideoCallback.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    }
                }

                @Override
                public void onError(AdError adError) {
                    AdLog.error(TAG, "preloadRewardVideo failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                    // Errors always go to the preload listener, never to
                    // mExpressRewardVideoCallback, so an error after the ad is shown also reaches
                    // the preload caller, tagged as a cache failure.
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createCacheFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            expressRewardVideoAD.loadAD();
        } else {
            // Same reset as the express branch, for the standard ad and its flag.
            isRewardCache = false;
            rewardVideoAD = new RewardVideoAD(mContext, id, new RewardVideoADListener() {
                private boolean rewarded = false;

                @Override
                public void onADLoad() {
                    AdLog.debug(TAG, "preloadRewardVideo onADLoad()");
                }

                @Override
                public void onVideoCached() {
                    AdLog.debug(TAG, "preloadRewardVideo onVideoCached()");
                    // Set before the listener is notified, so a render started from inside
                    // onReward(false) finds the cache ready.
                    isRewardCache = true;
                    if (listener != null) {
                        listener.onReward(false);
                        listener.onEvent(GDTEventFactory.createCacheSuccessLog(id));
                    }
                }

                @Override
                public void onADShow() {
                    AdLog.debug(TAG, "preloadRewardVideo succeed id = " + id);
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onEvent(GDTEventFactory.createShowSuccessLog(id));
                    }
                }

                @Override
                public void onADExpose() {
                    AdLog.debug(TAG, "preloadRewardVideo onADExpose()");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    rewarded = true;
                    AdLog.debug(TAG, "preloadRewardVideo onReward()");
                }

                @Override
                public void onADClick() {
                    AdLog.debug(TAG, "preloadRewardVideo onADClick() id = " + id);
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onEvent(GDTEventFactory.createClickLog(id));
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewarded = true;
                    AdLog.debug(TAG, "preloadRewardVideo onVideoComplete()");
                }

                @Override
                public void onADClose() {
                    AdLog.debug(TAG, "preloadRewardVideo onADClose() reward = " + rewarded + ", id = " + id);
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onReward(rewarded);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    AdLog.error(TAG, "preloadRewardVideo failed id = " + id + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                    // As in the express branch, errors go to the preload listener, not to
                    // mRewardVideoCallback.
                    if (listener != null) {
                        listener.onEvent(GDTEventFactory.createCacheFailLog(id, adError.getErrorCode(), adError.getErrorMsg()));
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            rewardVideoAD.loadAD();
        }
    }

    /**
     * Shows a preloaded reward ad when the style's cache flag is true, the ad object exists and
     * checkValidity() returns VALID. Otherwise it clears the flag and the stored callback and
     * calls loadRewardVideo, which loads and shows with listener directly. On the cached path it
     * stores listener so the preload listener can send show, click and close to it.
     */
    private void renderRewardVideo(AdParamsBuilder paramsBuilder, Activity activity, String id, RewardVideoAdListener listener) {
        String style = paramsBuilder.getAdIdInfo().getStyle();
        AdLog.debug(TAG, "renderRewardVideo id = " + id + " , style = " + style);
        if ("1".equals(style)) {
            // Example: after a preload reports readiness, if checkValidity() returns anything
            // other than VALID at render time, the flag becomes false, the callback null, and a
            // new ad is loaded and shown instead.
            if (!isExpressRewardCache || expressRewardVideoAD == null || expressRewardVideoAD.checkValidity() != VideoAdValidity.VALID) {
                AdLog.warn(TAG, "renderRewardVideo ad not cache, reload new ad.");
                isExpressRewardCache = false;
                mExpressRewardVideoCallback = null;
                loadRewardVideo(paramsBuilder, activity, id, listener);
                return;
            }
            // Stored before showAD so that onShow and onClick fired during the show reach this
            // listener.
            mExpressRewardVideoCallback = listener;
            expressRewardVideoAD.showAD(activity);
            // Cleared after showing, so a second render without a new preload takes the reload
            // path rather than showing the same ad again.
            isExpressRewardCache = false;
        } else {
            if (!isRewardCache || rewardVideoAD == null || rewardVideoAD.checkValidity() != VideoAdValidity.VALID) {
                AdLog.warn(TAG, "renderRewardVideo ad not cache, reload new ad.");
                isRewardCache = false;
                mRewardVideoCallback = null;
                loadRewardVideo(paramsBuilder, activity, id, listener);
                return;
            }
            // Set before showAD so that onADShow and onADClick from the standard preload listener
            // reach this caller.
            mRewardVideoCallback = listener;
            rewardVideoAD.showAD(activity);
            // Cleared after showing, for the same reason as the express branch: each preloaded ad
            // is shown at most once.
            isRewardCache = false;
        }
    }
}
