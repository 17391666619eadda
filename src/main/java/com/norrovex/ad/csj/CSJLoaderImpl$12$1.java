/*
 * Follows one reward video playback started by CSJLoaderImpl$12 and reports its show, click, error
 * and close to that listener's RewardVideoCallback, using its ad id in every LogEntry. The reward
 * outcome builds up across callbacks in a single flag. It is passed on only in onAdClose, so the
 * callback learns about the reward once, at close time.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.util.AdLogger;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

public class CSJLoaderImpl$12$1 implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Supplies the ad id and the callback, which may be null; each event reads them from the
     * parent when it fires.
     */
    public final CSJLoaderImpl$12 parent;
    /**
     * Starts false for each listener; a finished video sets it and the reward verification has the
     * last word. onAdClose passes it to the callback as the reward flag.
     */
    public boolean rewarded;

    public CSJLoaderImpl$12$1(CSJLoaderImpl$12 parent) {
        this.parent = parent;
        rewarded = false;
    }

    /**
     * The flag read here depends on the order of the earlier callbacks: a completed video followed
     * by a false verification reports false, while a false verification followed by completion
     * reports true.
     */
    @Override
    public void onAdClose() {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onAdClose() id = " + parent.adId);
        if (parent.callback != null) {
            parent.callback.onClose(rewarded);
        }
    }

    @Override
    public void onAdShow() {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo succeed id = " + parent.adId);
        if (parent.callback != null) {
            LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.CSJ.getVendor());
            entry.setPosId(parent.adId);
            parent.callback.onEvent(entry);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onAdVideoBarClick()  id = " + parent.adId);
        if (parent.callback != null) {
            LogEntry entry = LogEntry.create(LogKey.CLICK_AD, ADVendorType.CSJ.getVendor());
            entry.setPosId(parent.adId);
            parent.callback.onEvent(entry);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        rewarded = rewardVerify;
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onRewardVerify() reward = " +
                rewardVerify + ", id = " + parent.adId + ", code = " + rewardAmount + ", msg = " + rewardName);
    }

    @Override
    public void onSkippedVideo() {
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onSkippedVideo()");
    }

    @Override
    public void onVideoComplete() {
        rewarded = true;
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo onVideoComplete()");
    }

    /**
     * Errors are reported with a fixed code and message and without a SHOW_FAIL event.
     */
    @Override
    public void onVideoError() {
        final int code = AdErrorCodes.ERROR_SHOW_FAILED;
        final String msg = "fetched video error, sdk callback error";
        if (parent.callback != null)
            parent.callback.onError(code, msg);
        AdLogger.debug("STARRY-AD-CSJ", "loadRewardVideo failed id = " + parent.adId + ", code = " + code + ", msg = " + msg);
    }
}
