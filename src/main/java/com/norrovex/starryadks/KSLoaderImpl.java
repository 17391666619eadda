/*
 * Connects the KsAdSDK to the AdLoader interface. initSDK sets up the SDK and reads each ad type's
 * size and the screen orientation from AdConfigHolder. loadAD then sends each ADType to a private
 * load, preload or render method. Every path checks that the position id parses as a long, builds
 * a KsScene, requests ads from KsAdSDK.getLoadManager() and turns the SDK callbacks into LogEntry
 * events and listener calls such as onError, onLoaded, onSuccess and onReward. Two preload/render
 * pairs share instance fields, adPreloadViews for dialogs and mRewardVideoAd with isRewardCache
 * for reward video, and each render falls back to a fresh load when nothing usable is cached. The
 * size arrays stay null and isVertical stays true until initSDK has run.
 */
package com.norrovex.starryadks;

import sdk.core.ad.config.AdConfigHolder;
import sdk.core.ad.loader.AdInitConfig;
import sdk.core.ad.loader.AdLoader;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.log.AdLog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

import java.util.List;

public class KSLoaderImpl implements AdLoader {
    /**
     * Passed as the first argument of every AdLog call in this class, so all of its log lines
     * share one tag.
     */
    private static final String TAG = "STARRY-AD-KS";
    /**
     * Holds the whole list delivered to preloadDialog. renderDialog uses only element 0 and then
     * clears the list and sets the field to null, so one preload serves at most one render. A
     * second preload before a render replaces the stored list.
     */
    private List<KsFeedAd> adPreloadViews;
    /**
     * Configured banner size from initSDK: index 0 is the width and index 1 is the height. loadAD
     * reads it only when the AdParamsBuilder gives no positive size. It stays null until initSDK
     * reaches the size lookups.
     */
    private int[] mBannerWH;
    /**
     * Configured dialog size, with index 0 the width and index 1 the height. It is the fallback
     * for DIALOG_BANNER, PRELOAD_DIALOG and RENDER_DIALOG, so a preload and its render use the
     * same size when the caller passes none.
     */
    private int[] mDialogWH;
    /**
     * Set in initSDK from the size configured for ADType.INSERT_POP.
     */
    private int[] mInsertPopWH;
    /**
     * Reward video cached by preloadRewardVideo and shown by renderRewardVideo. It is only shown
     * while isRewardCache is true, so a stale object left here after a failed preload is not
     * shown.
     */
    private KsRewardVideoAd mRewardVideoAd;
    /**
     * Copied from AdConfigHolder in initSDK. It picks screenOrientation 1 or 2 for full-screen and
     * reward scenes, and whether a landscape KsVideoPlayConfig or null is passed when showing.
     */
    boolean isVertical = true;
    //是否预加载成功激励视频
    private boolean isRewardCache;

    /**
     * Shared by BANNER, DIALOG_BANNER and the fallback in renderDialog. It asks for a single
     * config feed ad of width by height and hands the first result to setFeedAdView. Every failure
     * path logs SHOW_FAIL, calls onError and empties the container.
     */
    private void loadBanner(String posId, final ADType type, final ViewGroup container, int width, int height,
                        final BannerAdListener listener) {

        // Any type other than BANNER, including DIALOG_BANNER passed from renderDialog, is logged
        // under the loadDialog prefix.
        final String tag = (type == ADType.BANNER) ? "loadBanner" : "loadDialog";

        AdLog.debug(TAG,tag + " id = " + posId + " width = " + width + ", height = " + height);
        // This check makes the Long.parseLong in the scene builder below unable to throw. For
        // example, "12345" passes, while "abc" or null is rejected. On these early returns the
        // listener is called without a null check, so it must be non-null here.
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,tag + " posId error ！！！ posId mast be long ");
            return;
        }
        // The container is checked before the request because the success and failure callbacks
        // both add views to it or remove them.
        if (container == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.error(TAG,tag + " params error ！！！ container must be not null");
            return;
        }
        // adNum(1) requests one ad. width and height may both be 0 when neither the caller nor the
        // configuration supplies a size.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).width(width).height(height)
                .adNum(1).build();
        // The outcome arrives through one of this listener's callbacks and not as a return value,
        // so this method returns before any ad is shown.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);

                    // autoRecycleAD removes whatever views the container already holds, so a
                    // failed load leaves it empty.
                    autoRecycleAD(container);
                }
                AdLog.debug(TAG,tag + " onError KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                AdLog.debug(TAG,tag + " onFeedAdLoad() KS id = " + posId);
                // A null or empty list is reported with ERROR_SHOW_FAILED and a fixed message, not
                // with a code from the SDK, because the SDK gave no error here.
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched banner error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                        autoRecycleAD(container);
                    }
                    AdLog.debug(TAG,tag + " adList KS id = " + posId + ", error code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", error msg = fetched banner error, sdk callback error");
                    return;
                } else {
                    // Only the first ad is used, matching the adNum(1) request. A null first entry
                    // is reported the same way as an empty list.
                    KsFeedAd ksFeedAd = adList.get(0);
                    if (ksFeedAd == null) {
                        if (null != listener) {
                            int code = AdErrorCodes.ERROR_SHOW_FAILED;
                            String msg = "fetched banner error, sdk callback error";
                            LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            listener.onEvent(entry);
                            listener.onError(code, msg);
                            autoRecycleAD(container);
                        }
                        AdLog.debug(TAG,tag + " ksFeedAd KS id = " + posId + ", error code = "
                                + AdErrorCodes.ERROR_SHOW_FAILED + ", error msg = fetched banner error, sdk callback error");
                        return;
                    }
                    // From here setFeedAdView owns the rest of the flow: it wires interaction
                    // events, attaches the view and reports SHOW_SUCCESS and onLoaded.
                    setFeedAdView(ksFeedAd, listener, posId, type, tag, container, width, height);
                }
            }
        });
    }

    /**
     * Performs no id or activity check of its own. It relies on loadInsertScreen having validated
     * posId; otherwise Long.parseLong below would throw NumberFormatException.
     */
    private void loadInsertPopScreen(String posId, Activity activity, final InsertScreenAdListener listener) {
        // The interstitial scene carries only the position id, with no size or orientation.
        KsScene interstitialScene = new KsScene.Builder(Long.parseLong(posId)).build();

        KsAdSDK.getLoadManager().loadInterstitialAd(interstitialScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLog.debug(TAG,"loadInsertPopScreen onError id = " + posId + ", error code = " + code + ", error msg = " + msg);
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                AdLog.debug(TAG,"loadInsertPopScreen onInterstitialAdLoad id = " + posId);
                // A null or empty list and a null first ad each end with SHOW_FAIL and
                // ERROR_SHOW_FAILED, so the listener hears of exactly one failure.
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched loadInsertScreen error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    return;
                }
                KsInterstitialAd ksInterstitialAd = adList.get(0);
                if (ksInterstitialAd == null) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched loadInsertScreen error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    return;
                }
                // The interaction listener is attached before showInterstitialAd, so it is already
                // in place when the ad is displayed.
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLog.debug(TAG,"loadInsertPopScreen onAdClicked() KS id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        AdLog.debug(TAG,"loadInsertPopScreen onAdClose() KS id = " + posId);
                    }

                    @Override
                    public void onAdShow() {
                        AdLog.debug(TAG,"loadInsertPopScreen onAdShow KS id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLog.debug(TAG,"loadInsertPopScreen onPageDismiss() KS id = " + posId);
                    }

                    @Override
                    public void onSkippedAd() {
                        AdLog.debug(TAG,"loadInsertPopScreen onSkippedAd() KS id = " + posId);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLog.debug(TAG,"loadInsertPopScreen onVideoPlayEnd() KS id = " + posId);
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        AdLog.debug(TAG,"loadInsertPopScreen onVideoPlayError() KS id = " + posId + ",code: " + what + ",extra: " + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLog.debug(TAG,"loadInsertPopScreen onVideoPlayStart() KS id = " + posId);
                    }
                });
                // Sound is turned on for this interstitial, while feed ads in setFeedAdView are
                // muted.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                ksInterstitialAd.showInterstitialAd(activity, config);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.debug(TAG,"loadInsertPopScreen onRequestResult id = " + posId + ",adNumber = " + adNumber);
            }
        });
    }

    /**
     * Full-screen video variant of the insert screen. The scene asks for the configured
     * orientation, and success is reported when playback starts.
     */
    private void loadInsertFullScreen(String posId, Activity activity, final InsertScreenAdListener listener) {
        AdLog.debug(TAG,"loadInsertFullScreen call id = " + posId);
        // screen orientation: 1 for vertical, 2 for horizontal
        KsScene screenSceneAd = new KsScene.Builder(Long.parseLong(posId)).
                screenOrientation(isVertical ? 1 : 2).build();

        // An SDK error is logged at error level and forwarded unchanged as SHOW_FAIL and onError
        // with the SDK's code and message.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(screenSceneAd, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLog.error(TAG,"loadInsertFullScreen onError id = " + posId + ", error code = " + code + ", error msg = " + msg);
                if (null != listener) {

                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);

                    listener.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                AdLog.debug(TAG,"loadInsertFullScreen onFullScreenVideoAdLoad() id = " + posId);
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched loadInsertScreen error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);

                        listener.onError(code, msg);
                    }
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                // An ad that isAdEnable reports as unusable is treated like a null ad and never
                // shown.
                if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched loadInsertScreen error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    return;
                }
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLog.debug(TAG,"loadInsertFullScreen onAdClicked() KS id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLog.debug(TAG,"loadInsertFullScreen onPageDismiss() KS id = " + posId);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.debug(TAG,"loadInsertFullScreen onSkippedVideo() KS id = " + posId);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLog.debug(TAG,"loadInsertFullScreen onVideoPlayEnd() KS id = " + posId);
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        AdLog.debug(TAG,"loadInsertFullScreen onVideoPlayError() KS id = " + posId + ",code: " + what + ",extra: " + extra);
                    }

                    // Success for this variant is tied to the start of playback, not to the page
                    // appearing as in the pop variant.
                    @Override
                    public void onVideoPlayStart() {
                        AdLog.debug(TAG,"loadInsertFullScreen onVideoPlayStart id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);

                            listener.onSuccess();
                        }
                    }
                });
                // In portrait no config is passed, so the SDK defaults apply. In landscape
                // showLandscape(true) is requested to match the scene orientation.
                KsVideoPlayConfig playConfig = (isVertical)? null : new KsVideoPlayConfig.Builder().showLandscape(true).build();
                ksFullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.debug(TAG,"loadInsertFullScreen onRequestResult id = " + posId + ",adNumber = " + adNumber);
            }
        });
    }

    /**
     * Validates the id and the activity once, then routes by fullScreen: true (INSERT_SCREEN) goes
     * to loadInsertFullScreen and false (INSERT_POP) goes to loadInsertPopScreen. Neither of those
     * methods repeats these checks.
     */
    private void loadInsertScreen(final String posId, boolean fullScreen, Activity activity, final InsertScreenAdListener listener) {
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,"loadInsertScreen posId error ！！！ posId mast be long ");
            return;
        }
        if (activity == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.error(TAG,"loadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        if (fullScreen) {
            loadInsertFullScreen(posId, activity, listener);
        } else {
            loadInsertPopScreen(posId, activity, listener);
        }
    }

    /**
     * Loads one reward video and shows it immediately. The listener can still cancel the show
     * through shouldSkip.
     */
    private void loadRewardVideo(Activity activity, AdParamsBuilder pb, final String posId, final RewardVideoAdListener listener) {
        AdLog.debug(TAG,"loadRewardVideo id = " + posId);
        // Same id precondition as the other loaders, and here too the listener is called without a
        // null check.
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,"loadRewardVideo posId error ！！！ posId mast be long ");
            return;
        }
        if (activity == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "activity is null");
            AdLog.error(TAG,"loadRewardVideo params error ！！！ activity must be not null");
            return;
        }
        // The same orientation rule as preloadRewardVideo, so a loaded ad and a preloaded ad are
        // requested alike.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .screenOrientation(isVertical ? 1 : 2)
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);
                }
                AdLog.error(TAG,"loadRewardVideo onError() KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.debug(TAG,"loadRewardVideo onRequestResult() KS id = " + posId + ",adNumber = " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Failures before display are all reported as SHOW_FAIL with ERROR_SHOW_FAILED,
                // because this path both loads and shows.
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched video error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    AdLog.debug(TAG,"loadRewardVideo onRewardVideoAdLoad id = " + posId + ", error code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", error msg = " + "fetched video error, sdk callback error");
                    return;
                }
                KsRewardVideoAd ksRewardVideoAd = adList.get(0);
                // An ad that exists but is not enabled is rejected, just like a null ad.
                if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched video error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    AdLog.debug(TAG,"loadRewardVideo onRewardVideoAdLoad id = " + posId + ", error code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", error msg = " + "fetched video error, sdk callback error");
                    return;
                }
                // the listener may decide not to show the loaded ad
                pb.setAutoRefresh(true);
                // If shouldSkip returns true the ad is dropped with only a warning in the log. No
                // event or error reaches the listener, and pb keeps autoRefresh set to true.
                if (null != listener && listener.shouldSkip(pb)) {
                    AdLog.warn(TAG,"loadRewardVideo onRewardVideoAdLoad() abort = " + true);
                    return;
                }

                // Once the ad is going to be shown, the flag is set back to false, so pb ends with
                // autoRefresh false on this path.
                pb.setAutoRefresh(false);
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    // The flag belongs to this listener instance, so every shown ad starts
                    // unverified. It is reported once, in onPageDismiss, through onReward.
                    private boolean rewardVerified = false;
                    @Override
                    public void onAdClicked() {
                        AdLog.debug(TAG,"loadRewardVideo onAdClicked() id = " + posId);
                        if (null != listener) {

                            LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);

                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AdLog.debug(TAG,"loadRewardVideo onPageDismiss() id = " + posId);
                        if (null != listener) {
                            // Reports true if onRewardVerify or onVideoPlayEnd ran before the page
                            // closed. For example, closing during playback with neither callback
                            // yields onReward(false).
                            listener.onReward(rewardVerified);
                        }
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        AdLog.debug(TAG,"loadRewardVideo onRewardStepVerify() id = " + posId);
                    }

                    @Override
                    public void onRewardVerify() {
                        rewardVerified = true;
                        AdLog.debug(TAG,"loadRewardVideo onRewardVerify() id = " + posId);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // Reaching the end of playback counts as verified even when onRewardVerify
                        // never fires.
                        rewardVerified = true;
                        AdLog.debug(TAG,"loadRewardVideo onVideoPlayEnd() id = " + posId);
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        AdLog.debug(TAG,"loadRewardVideo onVideoPlayError() id = " + posId + ", error code = " + code + ", error extra = " + extra);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg("fetched video error, sdk callback error");
                            listener.onEvent(entry);

                            listener.onError(code, "fetched video error, sdk callback error");
                        }
                    }

                    // Reward video logs SHOW_SUCCESS at play start but does not call onSuccess.
                    // Completion reaches the listener only through onReward.
                    @Override
                    public void onVideoPlayStart() {
                        AdLog.debug(TAG,"loadRewardVideo onVideoPlayStart() id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long skipTimeMs) {
                        AdLog.debug(TAG,"loadRewardVideo onVideoPlayEnd() id = " + posId);
                    }
                });
                // Orientation handling matches the full-screen insert: null in portrait and
                // showLandscape(true) otherwise.
                KsVideoPlayConfig playConfig = (isVertical)? null : new KsVideoPlayConfig.Builder().showLandscape(true).build();
                ksRewardVideoAd.showRewardVideoAd(activity, playConfig);
                AdLog.debug(TAG,"loadRewardVideo onRewardVideoAdLoad() id = " + posId);
            }
        });
    }

    /**
     * Loads a splash ad and puts its view into the container. SHOW_SUCCESS is logged when display
     * starts, and onSuccess is called once the splash ends or is skipped.
     */
    private void loadSplash(ViewGroup container, final String posId, final SplashAdListener listener) {
        AdLog.debug(TAG,"loadSplash id = " + posId);
        // Same precondition as the other loaders: a parseable id and a non-null container, both
        // checked before any request is made.
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,"loadSplash posId error ！！！ posId mast be long ");
            return;
        }
        if (container == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.error(TAG,"loadSplash params error ！！！ container must be not null");
            return;
        }

        // The scene asks the SDK to offer its mini-window display for the splash.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .needShowMiniWindow(true).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);
                }
                AdLog.error(TAG,"loadSplash onError KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.debug(TAG,"loadSplash onRequestResult KS id = " + posId + ",adNumber = " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // The splash view is built with the container's context, and the interaction
                // listener is passed at creation time.
                View splashView = ksSplashScreenAd.getView(container.getContext(),
                        new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if (null != listener) {
                                    LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                                    entry.setPosId(posId);
                                    listener.onEvent(entry);
                                }
                                AdLog.debug(TAG,"loadSplash onADClicked() KS id = " + posId);
                            }

                            // Both the natural end and onSkippedAd call onSuccess, so the listener
                            // hears success once the splash is finished either way.
                            @Override
                            public void onAdShowEnd() {
                                if (null != listener) {
                                    listener.onSuccess();
                                }
                                AdLog.debug(TAG,"loadSplash onAdShowEnd() KS id = " + posId);
                            }

                            @Override
                            public void onAdShowError(int code, String msg) {
                                if (null != listener) {
                                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                                    entry.setPosId(posId);
                                    entry.setCode(code);
                                    entry.setMsg(msg);
                                    listener.onEvent(entry);
                                    listener.onError(code, msg);
                                }
                                AdLog.error(TAG,"loadSplash onAdShowError KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
                            }

                            @Override
                            public void onAdShowStart() {
                                AdLog.debug(TAG,"loadSplash onAdShowStart() KS id = " + posId);
                                if (null != listener) {
                                    LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
                                    entry.setPosId(posId);
                                    listener.onEvent(entry);
                                }
                            }

                            // The three download-tips dialog callbacks only write to the log. They
                            // reuse the onSkippedAd log text but do not call the listener.
                            @Override
                            public void onDownloadTipsDialogCancel() {
                                AdLog.debug(TAG,"loadSplash onSkippedAd() KS id = " + posId);
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                AdLog.debug(TAG,"loadSplash onSkippedAd() KS id = " + posId);
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                AdLog.debug(TAG,"loadSplash onSkippedAd() KS id = " + posId);
                            }

                            @Override
                            public void onSkippedAd() {
                                AdLog.debug(TAG,"loadSplash onSkippedAd() KS id = " + posId);
                                if (null != listener) {
                                    listener.onSuccess();
                                }
                            }
                        });
                // Existing children are removed first, so the splash view ends up as the only
                // child.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(splashView);
            }
        });
    }

    /**
     * Loads one dialog feed ad without showing it and stores it for renderDialog. Results use the
     * CACHE_AD_FAIL and CACHE_AD_SUC keys instead of the show keys.
     */
    private void preloadDialog(String posId, int width, int height, final BannerAdListener listener) {
        AdLog.debug(TAG,"preloadDialog id = " + posId + " width = " + width + ", height = " + height);
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,"preloadDialog posId error ！！！ posId mast be long ");
            return;
        }
        // The size requested here comes from the same rule as RENDER_DIALOG in loadAD, so the
        // cached ad matches the later render when no explicit size is given.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).width(width).height(height).adNum(1).build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLog.debug(TAG,"preloadDialog onError KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                AdLog.debug(TAG,"preloadDialog onFeedAdLoad KS id = " + posId);
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched banner error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);

                        listener.onError(code, msg);
                    }
                    return;
                } else {
                    KsFeedAd ksFeedAd = adList.get(0);
                    if (ksFeedAd == null) {
                        if (null != listener) {
                            int code = AdErrorCodes.ERROR_SHOW_FAILED;
                            String msg = "fetched banner error, sdk callback error";
                            LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL,getADVendorType().getVendor());
                            entry.setPosId(posId);
                            entry.setCode(code);
                            entry.setMsg(msg);
                            listener.onEvent(entry);

                            listener.onError(code, msg);
                        }
                    } else {
                        // The list is stored only when its first element is non-null, which is the
                        // same condition renderDialog checks before using the cache.
                        adPreloadViews = adList;
                        AdLog.debug(TAG,"preloadDialog onFeedAdLoad callback id = " + posId);
                        if (null != listener) {
                            LogEntry entry = LogEntry.create(LogKey.CACHE_AD_SUC, getADVendorType().getVendor());
                            entry.setPosId(posId);
                            listener.onEvent(entry);
                            // onLoaded reports 0 by 0 because no view exists yet. The rendered
                            // size is reported later, through notifyFeedViewReady, when
                            // renderDialog shows this ad.
                            listener.onLoaded(new VendorAdHolder(getADVendorType(), ksFeedAd), 0, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one reward video and caches it in mRewardVideoAd for renderRewardVideo, without
     * showing it.
     */
    private void preloadRewardVideo(String posId, final RewardVideoAdListener listener) {
        AdLog.debug(TAG,"preloadRewardVideo video KS id = " + posId);
        if (!idEnable(posId)) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "posId mast be long");
            AdLog.error(TAG,"preloadRewardVideo posId error ！！！ posId mast be long ");
            return;
        }
        // The cache flag is cleared before the request, so a render made while this request is
        // pending, or after it fails, falls back to loadRewardVideo.
        isRewardCache = false;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .screenOrientation(isVertical ? 1 : 2)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg(msg);
                    listener.onEvent(entry);
                    listener.onError(code, msg);
                }
                AdLog.error(TAG,"preloadRewardVideo onError() KS id = " + posId + ", error code = " + code + ", error msg = " + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.debug(TAG,"preloadRewardVideo onRequestResult() KS id = " + posId + ",adNumber = " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    if (null != listener) {
                        int code = AdErrorCodes.ERROR_SHOW_FAILED;
                        String msg = "fetched video error, sdk callback error";
                        LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL,getADVendorType().getVendor());
                        entry.setPosId(posId);
                        entry.setCode(code);
                        entry.setMsg(msg);
                        listener.onEvent(entry);
                        listener.onError(code, msg);
                    }
                    // The cached ad is dropped when the SDK returns no ads. On the onError path
                    // the field keeps its old value, but isRewardCache stays false.
                    mRewardVideoAd = null;
                    AdLog.debug(TAG,"preloadRewardVideo onRewardVideoAdLoad onError KS id = " + posId + ", error code = " + AdErrorCodes.ERROR_SHOW_FAILED + ", error msg = " + "fetched video error, sdk callback error");
                    return;
                }
                // The first ad is cached without a null or isAdEnable check here.
                // renderRewardVideo makes both checks at show time.
                mRewardVideoAd = adList.get(0);
                isRewardCache = true;
                if (null != listener) {
                    // A successful preload tells the listener onReward(false) before the
                    // CACHE_AD_SUC event. The listener gets no onLoaded for reward video, so
                    // this call is the only success callback it receives.
                    listener.onReward(false);

                    LogEntry entry = LogEntry.create(LogKey.CACHE_AD_SUC,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    listener.onEvent(entry);

                }
                AdLog.debug(TAG,"preloadRewardVideo onRewardVideoAdLoad() id = " + posId);
            }
        });
    }

    /**
     * Shows the dialog cached by preloadDialog in the container, or loads a new one when the cache
     * is empty. Either way it reports through the same listener callbacks.
     */
    private void renderDialog(String posId, ViewGroup container, int width, int height, BannerAdListener listener) {
        AdLog.debug(TAG,"renderDialog KS id = " + posId);
        if (container == null) {
            listener.onError(AdErrorCodes.ERROR_NO_FILL, "container is null");
            AdLog.error(TAG,"renderDialog error ！！！ container must be not null");
            return;
        }
        // An empty cache, for example when no preload was made or an earlier render consumed it,
        // leads to a normal DIALOG_BANNER load with the given size.
        if (adPreloadViews == null || adPreloadViews.isEmpty() || adPreloadViews.get(0) == null) {
            loadBanner(posId, ADType.DIALOG_BANNER, container, width, height, listener);
            AdLog.error(TAG,"renderDialog preload is null, reload new ad");
        } else {
            setFeedAdView(adPreloadViews.get(0), listener, posId, ADType.DIALOG_BANNER, "renderDialog", container, width, height);
            // The cache is cleared right after use, so the same feed ad is never rendered twice.
            // The next render loads a fresh ad unless another preload runs first.
            adPreloadViews.clear();
            adPreloadViews = null;
        }
    }

    /**
     * Shows the cached reward video if it is still usable; otherwise it falls back to
     * loadRewardVideo, which also asks shouldSkip.
     */
    private void renderRewardVideo(Activity activity, AdParamsBuilder pb, String posId, RewardVideoAdListener listener) {
        // Any one of three conditions forces a fresh load: no successful preload, a null ad, or an
        // ad the SDK no longer enables.
        if (!isRewardCache || mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            AdLog.debug(TAG,"renderRewardVideo KS ad not cache, reload new ad.");
            loadRewardVideo(activity, pb, posId,listener);
            return;
        }
        AdLog.debug(TAG,"renderRewardVideo KS id = " + posId);
        // The cache is consumed before showing, so a second render without a new preload goes to
        // loadRewardVideo.
        isRewardCache = false;
        // A new interaction listener is attached for each render, so rewardVerified starts as
        // false for this display and is reported once, through onReward, when the page closes.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            private boolean rewardVerified = false;

            @Override
            public void onAdClicked() {
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    listener.onEvent(entry);
                }
                AdLog.debug(TAG,"renderRewardVideo onAdClicked() KS id = " + posId);
            }

            @Override
            public void onPageDismiss() {
                if (null != listener) {
                    listener.onReward(rewardVerified);
                }
                AdLog.debug(TAG,"renderRewardVideo onPageDismiss() KS id = " + posId);
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                AdLog.debug(TAG,"renderRewardVideo onRewardVerify() KS id = " + posId);
            }

            @Override
            public void onRewardVerify() {
                rewardVerified = true;
                AdLog.debug(TAG,"renderRewardVideo onRewardVerify() KS id = " + posId);
            }

            @Override
            public void onVideoPlayEnd() {
                rewardVerified = true;
                AdLog.debug(TAG,"renderRewardVideo onVideoPlayEnd() KS id = " + posId);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                AdLog.debug(TAG,"renderRewardVideo onVideoPlayError() KS id = " + posId + ", error code = "
                        + code + ", error extra = " + extra);
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    entry.setCode(code);
                    entry.setMsg("fetched video error, sdk callback error");
                    listener.onEvent(entry);

                    listener.onError(code, "fetched video error, sdk callback error");
                }
            }

            @Override
            public void onVideoPlayStart() {

                AdLog.debug(TAG,"renderRewardVideo onVideoPlayStart() KS id = " + posId);
                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    listener.onEvent(entry);

                }
            }

            @Override
            public void onVideoSkipToEnd(long skipTimeMs) {
                AdLog.debug(TAG,"renderRewardVideo onVideoSkipToEnd() KS id = " + posId);
            }
        });
        // Uses the orientation rule of the other video paths; note that the cached ad was
        // requested with the isVertical value current at preload time.
        KsVideoPlayConfig playConfig = (isVertical)? null : new KsVideoPlayConfig.Builder().showLandscape(true).build();
        mRewardVideoAd.showRewardVideoAd(activity, playConfig);
    }

    /**
     * Returns the vendor constant attached to every LogEntry and VendorAdHolder this class
     * creates.
     */
    final ADVendorType getADVendorType(){
        return ADVendorType.KUAI_SHOU;
    }


    /**
     * Returns true only when Long.parseLong accepts the id. Null, an empty string and "abc" all
     * return false, as does "9223372036854775808", which is one past Long.MAX_VALUE. "+42" and
     * "-7" return true.
     */
    private boolean idEnable(String id) {
        try {
            Long.parseLong(id);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Runs after layout so the width and height passed to onLoaded are the rendered size. It
     * assumes a non-null listener, which setFeedAdView checks before posting.
     */
    private void notifyFeedViewReady(View feedView, final BannerAdListener listener, final KsFeedAd ksFeedAd, final String tag, final String posId) {
        // Inside the posted runnable these are the laid-out size, which may differ from the size
        // requested in the KsScene.
        int width = feedView.getWidth();
        int height = feedView.getHeight();
        listener.onLoaded(new VendorAdHolder(getADVendorType(), ksFeedAd), width, height);
        AdLog.debug(TAG,tag + " success KS id = " + posId + " width = " + width + ", height = " + height);
    }

    /**
     * Configures a feed ad for muted playback, attaches its view to the container, logs
     * SHOW_SUCCESS, and posts onLoaded with the measured size. loadBanner and renderDialog both
     * end here.
     */
    private void setFeedAdView(final KsFeedAd ksFeedAd, final BannerAdListener listener, final String posId, ADType type, final String tag, final ViewGroup container, int width, int height) {
        AdLog.debug(TAG,"setFeedAdView " + tag + " onAdClicked() KS id = " + posId);
        // Video in feed ads starts muted; dataFlowAutoStart(true) is requested from the SDK
        // through its play config.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
        ksFeedAd.setVideoPlayConfig(config);
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {

                if (null != listener) {
                    LogEntry entry = LogEntry.create(LogKey.CLICK_AD,getADVendorType().getVendor());
                    entry.setPosId(posId);
                    listener.onEvent(entry);
                }
                AdLog.debug(TAG,tag + " onAdClicked() KS id = " + posId);
            }

            // Display, dislike and download-tips callbacks only write to the log; clicks are the
            // only interaction forwarded to the listener.
            @Override
            public void onAdShow() {
                AdLog.debug(TAG,tag + " onAdShow() KS id = " + posId);
            }

            @Override
            public void onDislikeClicked() {
                AdLog.debug(TAG,tag + " onDislikeClicked() KS id = " + posId);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                AdLog.debug(TAG,tag + " onDislikeClicked() KS id = " + posId);
            }

            @Override
            public void onDownloadTipsDialogShow() {
                AdLog.debug(TAG,tag + " onDislikeClicked() KS id = " + posId);
            }
        });

        // The feed view is built with the container's context. The container is then emptied, so
        // only this ad remains visible.
        View feedView = ksFeedAd.getFeedView(container.getContext());
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // A view that already has a parent is detached first, because Android's addView throws
        // IllegalStateException for a child that already has a parent.
        if (feedView != null && feedView.getParent() != null) {
            ((ViewGroup) (feedView.getParent())).removeView(feedView);
        }
        // BANNER is added with the container's default layout params. Other types get a fixed
        // width-by-height RelativeLayout.LayoutParams, centred horizontally when the container is
        // a RelativeLayout.
        if (type == ADType.BANNER) {
            container.addView(feedView);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(feedView, layoutParams);
        }

        if (null != listener) {

            // SHOW_SUCCESS is logged as soon as the view is added, before layout. onLoaded with
            // the measured size follows asynchronously through post.
            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS,getADVendorType().getVendor());
            entry.setPosId(posId);
            listener.onEvent(entry);

            // post runs the callback from the view's message queue after the current layout pass,
            // so getWidth and getHeight in notifyFeedViewReady report the laid-out size rather
            // than 0.
            feedView.post(()->notifyFeedViewReady(feedView, listener, ksFeedAd, tag, posId));
        }
    }

    /**
     * Null-safe helper: a null or already empty container is left as it is.
     */
    private void autoRecycleAD(final ViewGroup container) {
        if (null != container && container.getChildCount() > 0){
            container.removeAllViews();
        }
    }

    @Override
    public void initSDK(Context context, AdInitConfig config) {
        // Any exception during setup is only logged. Fields assigned after the failing step keep
        // their previous values, which are null sizes and vertical orientation on a first call.
        try {
            ADVendorType type = getADVendorType();
            AdConfigHolder configHolder = AdConfigHolder.getInstance();

            // The app id is read per vendor from AdConfigHolder, SDK notifications are turned off,
            // and debug mode follows the AdInitConfig.
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(configHolder.getAppId(type))
                    .showNotification(false)
                    .debug(config.isDebug())
                    .build();
            KsAdSDK.init(context, sdkConfig);
            AdLog.info(TAG,"init KS sdk succeed current version is = " + KsAdSDK.getSDKVersion());

            // The sizes and orientation are read only after KsAdSDK.init returns, so an exception
            // in init leaves them unset.
            mBannerWH = configHolder.getSize(type, ADType.BANNER);
            mDialogWH = configHolder.getSize(type, ADType.DIALOG_BANNER);
            mInsertPopWH = configHolder.getSize(type, ADType.INSERT_POP);
            isVertical = configHolder.isVertical();
        } catch (Exception e) {
            AdLog.info(TAG,"init KS sdk failed");
        }
    }

    @Override
    public <Callback> void loadAD(AdParamsBuilder pb, String posId, Callback listener) {
        // The AdParamsBuilder's ad type alone picks the branch, and the listener is cast to the
        // callback type that the branch expects.
        ADType type = pb.getAdType();
        // The activity is read once for every type. It may be null, which the reward and insert
        // paths check before use.
        Activity activity = pb.getActivity().get();
        switch (type){
            case SPLASH:
                loadSplash(pb.getContainer().get(), posId, (SplashAdListener) listener);
                break;
            case BANNER:
                // Width comes from getWidth() when positive, otherwise from the configured size,
                // otherwise 0. Example: getWidth() = 0 with mBannerWH = {600, 150} gives 600;
                // getWidth() = 320 gives 320.
                int bannerWidth = (pb.getWidth() > 0)
                        ? pb.getWidth()
                        : ((null != mBannerWH && mBannerWH.length != 0)? mBannerWH[0] : 0);

                // Height follows the same rule from getHeight() and element 1 of the configured
                // size. Example: getHeight() = 0 with mBannerWH = {600, 150} gives 150.
                int bannerHeight = (pb.getHeight() > 0)
                        ? pb.getHeight()
                        : ((null != mBannerWH && mBannerWH.length != 0)? mBannerWH[1] : 0);
                loadBanner(posId,
                        type,
                        pb.getContainer().get(),
                        bannerWidth,
                        bannerHeight,
                        (BannerAdListener) listener);
                break;
            case DIALOG_BANNER:
                // Dialog sizes follow the banner rule but fall back to mDialogWH. Example:
                // getWidth() = 0 with mDialogWH = {500, 400} gives 500.
                int dialogWidth = (pb.getWidth() > 0)
                        ? pb.getWidth()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[0] : 0);

                int dialogHeight = (pb.getHeight() > 0)
                        ? pb.getHeight()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[1] : 0);
                loadBanner(posId,
                        type,
                        pb.getContainer().get(),
                        dialogWidth,
                        dialogHeight,
                        (BannerAdListener) listener);
                break;
            case PRELOAD_DIALOG:
                // The preload uses the same size rule as RENDER_DIALOG, so both steps agree when
                // the caller passes no size.
                int preloadWidth = (pb.getWidth() > 0)
                        ? pb.getWidth()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[0] : 0);

                int preloadHeight = (pb.getHeight() > 0)
                        ? pb.getHeight()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[1] : 0);
                preloadDialog(posId,
                        preloadWidth,
                        preloadHeight,
                        (BannerAdListener) listener);
                break;
            case RENDER_DIALOG:
                int renderWidth = (pb.getWidth() > 0)
                        ? pb.getWidth()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[0] : 0);
                int renderHeight = (pb.getHeight() > 0)
                        ? pb.getHeight()
                        : ((null != mDialogWH && mDialogWH.length != 0)? mDialogWH[1] : 0);

                // The container comes from the AdParamsBuilder here, since preloadDialog took
                // none.
                renderDialog(posId,
                        pb.getContainer().get(),
                        renderWidth,
                        renderHeight,
                        (BannerAdListener) listener);
                break;
            case RENDER_REWARD_VIDEO:
                // The AdParamsBuilder is passed along because a fallback to loadRewardVideo hands
                // it to shouldSkip.
                renderRewardVideo(activity, pb, posId, (RewardVideoAdListener) listener);
                break;
            case PRELOAD_REWARD_VIDEO:
                // The preload needs no activity; one is only required when the ad is shown.
                preloadRewardVideo(posId, (RewardVideoAdListener) listener);
                break;
            case REWARD_VIDEO:
                loadRewardVideo(activity, pb, posId, (RewardVideoAdListener) listener);
                break;
            case INSERT_SCREEN:
                loadInsertScreen(posId,true,activity, (InsertScreenAdListener) listener);
                break;
            case INSERT_POP:
                loadInsertScreen(posId,false,activity, (InsertScreenAdListener) listener);
                break;
            // The three offerwall types are refused with ERROR_UNKNOWN through a BannerAdListener
            // cast, so their callers must pass that listener type.
            case OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((BannerAdListener) listener).onError(AdErrorCodes.ERROR_UNKNOWN,"not support");
                AdLog.error(TAG,"this ad type not support , switch other vendor now.");
                break;
            // Any other type returns without calling the listener or writing to the log.
            default:
                break;
        }
    }

    /**
     * Does nothing with the holder it receives; feed views are only removed from their container
     * by autoRecycleAD, setFeedAdView and loadSplash.
     */
    @Override
    public void recycleAD(VendorAdHolder holder) {
    }
}
