/*
 * Keeps one AdLoader per ad vendor, created by reflection in init from the vendors named in the
 * stratified config, and serves showAd by trying that ad type's ids in order. Each showAd builds a
 * Request that walks its id list; every try gets a fresh Attempt, given to the vendor's loader as
 * its callback, and an error from the current Attempt moves the Request to the next id. The first
 * success, the final failure or the timeout ends the Request and cancels its timer, and later
 * results no longer reach the listener. Preload types run the same path with no listener.
 */
package sdk.core.ad.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdIdInfo;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import sdk.core.ad.config.AdConfigHolder;
import sdk.core.ad.listener.AdEventListener;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.loader.AdInitConfig;
import sdk.core.ad.loader.AdLoader;
import sdk.core.ad.log.AdLog;
import sdk.core.ad.util.CacheStore;

/**
 * 广告管理：按分层配置依次请求各广告商，失败时换下一个
 */
public final class AdManager {

    private static final String TAG = "STARRY-AD-MANAGER";
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Filled during init; a later init adds only vendors not yet present, and a vendor whose
     * loader could not be created is tried again then.
     */
    private final Map<ADVendorType, AdLoader> loaders = new EnumMap<>(ADVendorType.class);
    /**
     * Main-looper handler that runs the timeout tasks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADStratifiedModel model;
    /**
     * Set on the first qualifying showAd, so the reward-video preload for videoInitCache starts
     * only once per process.
     */
    private boolean videoCacheStarted;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 保存分层配置，为配置里的每个广告商创建一次加载器并初始化 SDK
     */
    public void init(Context context, ADStratifiedModel model) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.model = model;
        AdConfigHolder.getInstance().init(app, model);
        // Also saved as JSON under "stratified_ad_config" in CacheStore.
        CacheStore.getInstance(app).put("stratified_ad_config", model);
        AdInitConfig config = new AdInitConfig(AdConfigHolder.getInstance().isDebug());
        for (List<ADIdModel> ids : allIds(model)) {
            for (ADIdModel id : ids) {
                ADVendorType vendor = vendorOf(id);
                // Ids with no vendor are skipped, and a vendor seen in several lists gets only one
                // loader.
                if (vendor == null || loaders.containsKey(vendor)) {
                    continue;
                }
                // Vendors flagged by noSupportMultiProcess are set up only in the main process;
                // elsewhere they get no loader, so next() skips their ids.
                if (ADVendorType.noSupportMultiProcess(vendor.getVendor()) && !isMainProcess(app)) {
                    continue;
                }
                AdLoader loader = createLoader(vendor);
                if (loader != null) {
                    loaders.put(vendor, loader);
                    // Each loader's SDK is initialised right after it is created, in the order its
                    // vendor first appears in the lists.
                    loader.initSDK(app, config);
                }
            }
        }
    }

    /**
     * 展示广告：按该广告类型的 id 列表顺序请求，失败时换下一个，全部失败才回调 onError。
     * 预加载类型不回调传入的 listener
     */
    public void showAd(AdParamsBuilder builder, AdEventListener listener) {
        ADType type = builder.getAdType();
        // Preload types never notify the caller's listener, even when one is passed.
        AdEventListener target = isPreload(type) ? null : listener;
        if (model == null) {
            // Before init the request fails at once; fail() does not touch the null id list.
            new Request(builder, null, target).fail(AdErrorCodes.ERROR_UNKNOWN, "ad sdk not init");
            return;
        }
        // When videoInitCache is nonzero, the first showAd of any other type also starts one
        // reward-video preload from the same activity.
        if (model.videoInitCache != 0 && !videoCacheStarted && type != ADType.PRELOAD_REWARD_VIDEO) {
            videoCacheStarted = true;
            preload(builder, ADType.PRELOAD_REWARD_VIDEO);
        }
        List<ADIdModel> ids = idsOf(type);
        Request request = new Request(builder, ids, target);
        if (ids == null || ids.isEmpty()) {
            request.fail(AdErrorCodes.ERROR_NO_FILL, "no ad id for " + type);
            return;
        }
        // Reward videos use rvTimeout seconds when positive, so 15 gives 15000 ms; other types use
        // the builder's millis, and zero or less sets no timer.
        int timeoutMillis = isRewardVideo(type) && model.rvTimeout > 0 ? model.rvTimeout * 1000 : builder.getTimeoutMillis();
        // Without a listener no timer is posted, so preloads never time out.
        if (timeoutMillis > 0 && target != null) {
            handler.postDelayed(request.timeoutTask, timeoutMillis);
        }
        // next() runs at once and may end the request before showAd returns, for example when
        // every loader throws.
        request.next();
    }

    public void destroyAd(VendorAdHolder holder) {
        if (holder == null) {
            return;
        }
        // The loader is chosen by the holder's vendor; a holder whose vendor has no loader is left
        // as is.
        AdLoader loader = loaders.get(holder.getVendorType());
        if (loader != null) {
            loader.recycleAD(holder);
        }
    }

    public String getAdGroup() {
        // Empty before init.
        return model == null ? "" : model.adTag;
    }

    private void preload(AdParamsBuilder from, ADType type) {
        // A new builder on the same activity with the preload type, so the caller's builder and
        // its ad id info stay as they are.
        AdParamsBuilder builder = AdParamsBuilder.create(from.getActivity().get(), type);
        showAd(builder, null);
    }

    /**
     * 一次展示请求，逐个尝试 id 列表
     */
    private final class Request {
        private final AdParamsBuilder builder;
        private final List<ADIdModel> ids;
        private final AdEventListener target;
        /**
         * Index of the id being tried; starts at -1 so the first next() moves to 0.
         */
        private int index = -1;
        /**
         * The Attempt for the current id; onError from any older Attempt is ignored by comparing
         * against this.
         */
        private Attempt current;
        private boolean finished;
        private int lastCode = AdErrorCodes.ERROR_NO_FILL;
        /**
         * Reported when every id is skipped for lack of a loader; replaced by the latest loader
         * exception or attempt error.
         */
        private String lastMsg = "no ad";
        /**
         * One Runnable instance, so finish() removes exactly what showAd posted.
         */
        private final Runnable timeoutTask = this::timeout;

        Request(AdParamsBuilder builder, List<ADIdModel> ids, AdEventListener target) {
            this.builder = builder;
            this.ids = ids;
            this.target = target;
        }

        void next() {
            // Skips ids with no loader and loaders that throw, and returns once one loadAD call is
            // accepted. Example: ids A, B, C where A has no loader, B throws and C loads; index
            // ends at 2, and if C then reports an error the next call finds index 3 and fails with
            // C's code.
            while (++index < ids.size()) {
                ADIdModel id = ids.get(index);
                ADVendorType vendor = vendorOf(id);
                AdLoader loader = vendor == null ? null : loaders.get(vendor);
                if (loader == null) {
                    AdLog.warn(TAG, "no loader for " + (id == null ? null : id.adType) + ", switch other vendor now");
                    continue;
                }
                AdIdInfo info = new AdIdInfo(id);
                // The builder is shared by all tries; each one overwrites its ad id info.
                builder.setAdIdInfo(info);
                // Set before loadAD, so an error reported from inside loadAD already passes the
                // current-attempt check.
                current = new Attempt(this);
                try {
                    loader.loadAD(builder, info.getAdId(), current);
                    return;
                } catch (Exception e) {
                    AdLog.error(TAG, "load " + vendor + " failed: " + e);
                    lastCode = AdErrorCodes.ERROR_LOAD_FAILED;
                    lastMsg = String.valueOf(e.getMessage());
                }
            }
            fail(lastCode, lastMsg);
        }

        void fail(int code, String msg) {
            // Only the first end of a request notifies; the listener's type picks which onError
            // runs, and a null target gets nothing.
            if (finish()) {
                if (target instanceof BannerAdListener) {
                    ((BannerAdListener) target).onError(code, msg);
                } else if (target instanceof SplashAdListener) {
                    ((SplashAdListener) target).onError(code, msg);
                } else if (target instanceof InsertScreenAdListener) {
                    ((InsertScreenAdListener) target).onError(code, msg);
                } else if (target instanceof RewardVideoAdListener) {
                    ((RewardVideoAdListener) target).onError(code, msg);
                }
            }
        }

        void timeout() {
            // A timeout that fires after the request ended reports nothing.
            if (!finished) {
                AdLog.warn(TAG, builder.getAdType() + " " + AdErrorCodes.LOCAL_TIMEOUT_MESSAGE);
                fail(AdErrorCodes.ERROR_LOCAL_TIMEOUT, AdErrorCodes.LOCAL_TIMEOUT_MESSAGE);
            }
        }

        /**
         * 第一次结束时返回 true，之后的结果不再回调
         */
        boolean finish() {
            if (finished) {
                return false;
            }
            finished = true;
            // Cancels the pending timeout so it cannot report after a result.
            handler.removeCallbacks(timeoutTask);
            return true;
        }
    }

    /**
     * 交给加载器的回调，实现各类型的 listener，由加载器按类型强转
     */
    private final class Attempt implements BannerAdListener, SplashAdListener, InsertScreenAdListener, RewardVideoAdListener {
        private final Request request;

        Attempt(Request request) {
            this.request = request;
        }

        @Override
        public void onEvent(LogEntry logEntry) {
            // Log events are passed on even after the request has ended and from attempts it has
            // moved past.
            if (request.target != null && logEntry != null) {
                request.target.onEvent(logEntry);
            }
        }

        @Override
        public void onLoaded(VendorAdHolder vendorAdHolder, int width, int height) {
            // finish() runs before the type check, so this callback ends the request whatever the
            // listener's type.
            if (request.finish() && request.target instanceof BannerAdListener) {
                ((BannerAdListener) request.target).onLoaded(vendorAdHolder, width, height);
            }
            // A loaded rendered dialog starts a dialog preload when dialogCache is nonzero,
            // whether or not this call ended the request.
            if (request.builder.getAdType() == ADType.RENDER_DIALOG && model.dialogCache != 0) {
                preload(request.builder, ADType.PRELOAD_DIALOG);
            }
        }

        @Override
        public void onSuccess() {
            // Ends the request; splash and insert-screen listeners get onSuccess, other types
            // nothing.
            if (request.finish()) {
                if (request.target instanceof SplashAdListener) {
                    ((SplashAdListener) request.target).onSuccess();
                } else if (request.target instanceof InsertScreenAdListener) {
                    ((InsertScreenAdListener) request.target).onSuccess();
                }
            }
        }

        @Override
        public void onReward(boolean valid) {
            // Only the first result counts; a rendered reward video then starts another preload
            // when rvCache is nonzero.
            if (request.finish()) {
                if (request.target instanceof RewardVideoAdListener) {
                    ((RewardVideoAdListener) request.target).onReward(valid);
                }
                if (request.builder.getAdType() == ADType.RENDER_REWARD_VIDEO && model.rvCache != 0) {
                    preload(request.builder, ADType.PRELOAD_REWARD_VIDEO);
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // Errors from an attempt the request has moved past, or after it ended, are dropped,
            // so one failure moves on by one id only.
            if (request.current != this || request.finished) {
                return;
            }
            AdLog.warn(TAG, request.builder.getAdType() + " error " + errCode + ": " + errMsg + ", switch other vendor now");
            request.lastCode = errCode;
            request.lastMsg = errMsg;
            // Moves to the next id; the timer keeps running across attempts, so the timeout covers
            // the whole chain.
            request.next();
        }

        @Override
        public boolean shouldSkip(AdParamsBuilder builder) {
            // Once ended, loaders are told to skip; before that only a reward-video listener
            // decides, and other types never skip.
            return request.finished || request.target instanceof RewardVideoAdListener
                    && ((RewardVideoAdListener) request.target).shouldSkip(builder);
        }
    }

    /**
     * Caller must have checked that model is set. Dialog and offer-wall variants share one list
     * each, and every type not listed, reward video among them, uses videoIds.
     */
    private List<ADIdModel> idsOf(ADType type) {
        switch (type) {
            case SPLASH:
                return model.splashIds;
            case INSERT_SCREEN:
                return model.insertScreenIds;
            case INSERT_POP:
                return model.insertPopIds;
            case BANNER:
                return model.bannerIds;
            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
                return model.dialogIds;
            case OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
                return model.offerWallsIds;
            default:
                return model.videoIds;
        }
    }

    private static boolean isPreload(ADType type) {
        return type == ADType.PRELOAD_DIALOG || type == ADType.PRELOAD_REWARD_VIDEO || type == ADType.PRELOAD_OFFERWALL_BANNER;
    }

    private static boolean isRewardVideo(ADType type) {
        return type == ADType.REWARD_VIDEO || type == ADType.RENDER_REWARD_VIDEO;
    }

    /**
     * Arrays.asList is fixed-size but allows replaceAll, so null lists are swapped for empty ones
     * in place and callers need no null checks.
     */
    private static List<List<ADIdModel>> allIds(ADStratifiedModel m) {
        List<List<ADIdModel>> all = Arrays.asList(m.splashIds, m.insertScreenIds, m.insertPopIds, m.bannerIds,
                m.dialogIds, m.offerWallsIds, m.videoIds);
        all.replaceAll(ids -> ids == null ? java.util.Collections.emptyList() : ids);
        return all;
    }

    private static ADVendorType vendorOf(ADIdModel id) {
        // A null id or one without adType has no vendor.
        return id == null || id.adType == null ? null : ADVendorType.getADVendorType(id.adType);
    }

    private static AdLoader createLoader(ADVendorType vendor) {
        String className = ADVendorType.getADVendorClassName(vendor);
        // An empty class name means the vendor has no loader.
        if (className.isEmpty()) {
            return null;
        }
        try {
            // The loader class needs an accessible no-argument constructor; any reflection or
            // linkage failure is logged and gives null.
            return (AdLoader) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            AdLog.warn(TAG, "no loader class " + className + " for " + vendor);
            return null;
        }
    }

    private static boolean isMainProcess(Context context) {
        // Application.getProcessName exists from API 28; older devices count as the main process.
        if (Build.VERSION.SDK_INT < 28) {
            return true;
        }
        String process = Application.getProcessName();
        // The main process is named after the package; a null name also counts as main.
        return process == null || process.equals(context.getPackageName());
    }
}
