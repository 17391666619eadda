/*
 * Follows the playback of a reward video and reports it to a RewardVideoCallback. A show becomes a
 * SHOW_SUCCESS event, a bar click a CLICK_AD event and a video error an onError call, and closing
 * the ad passes on whether a reward was earned. It works like CSJLoaderImpl$12$1, but it holds the
 * ad id and callback itself and logs under renderRewardVideo.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.callback.RewardVideoCallback;
import ads.sdk.core.util.AdLogger;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$14 implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CSJLoaderImpl loader;
    public final String adId;
    public final RewardVideoCallback callback;
    /**
     * Starts false for each listener; a finished video sets it and the reward verification has the
     * last word. onAdClose hands it to the callback.
     */
    public boolean rewarded;

    public CSJLoaderImpl$14(CSJLoaderImpl loader, String adId, RewardVideoCallback callback) {
        this.loader = loader;
        this.adId = adId;
        this.callback = callback;
        rewarded = false;
    }

    /**
     * This is the only place the reward flag leaves the listener; a close before any completion or
     * verification reports false.
     */
    @Override
    public void onAdClose() {
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo onAdClose() id = " + adId);
        if (callback != null) {
            callback.onClose(rewarded);
        }
    }

    @Override
    public void onAdShow() {
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo succeed id = " + adId);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            callback.onEvent(entry);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo onAdVideoBarClick() id = " + adId);
        if (callback != null) {
            LogEntry entry = LogEntry.create(LogKey.CLICK_AD, ADVendorType.CSJ.getVendor());
            entry.setPosId(adId);
            callback.onEvent(entry);
        }
    }

    /**
     * The verification result overwrites whatever onVideoComplete set, so completion followed by a
     * false verification ends false, while a false verification followed by completion ends true.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        rewarded = rewardVerify;
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo onRewardVerify() reward = " +
                rewardVerify + ", id = " + adId + ", code = " + rewardAmount + ", msg = " + rewardName);
    }

    @Override
    public void onSkippedVideo() {
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo onSkippedVideo()");
    }

    @Override
    public void onVideoComplete() {
        rewarded = true;
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo onVideoComplete()");
    }

    /**
     * Here the log comes before onError, and no LogEntry is sent for the failure.
     */
    @Override
    public void onVideoError() {
        final int code = AdErrorCodes.ERROR_SHOW_FAILED;
        final String msg = "fetched video error, sdk callback error";
        AdLogger.debug("STARRY-AD-CSJ", "renderRewardVideo failed id = " + adId + ", code = " + code + ", msg = " + msg);
        if (callback != null)
            callback.onError(code, msg);
    }
}
