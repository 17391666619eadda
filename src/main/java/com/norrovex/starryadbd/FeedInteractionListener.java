/*
 * Handles the interaction callbacks of a feed ad that NativeFeedListener has registered. Clicks
 * reach the caller as CLICK_AD events through that listener's bannerListener. Exposure, status
 * changes and union clicks are only logged.
 */
package com.norrovex.starryadbd;

import sdk.core.ad.log.AdLog;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;

public class FeedInteractionListener implements NativeResponse.AdInteractionListener {

    /**
     * Supplies the tag, placement id, caller listener and loader that every callback reads.
     */
    public final NativeFeedListener feedListener;

    public FeedInteractionListener(NativeFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onADExposed() {
        AdLog.info("show  " + feedListener.typeName + " onADExposed bd id = " + feedListener.placementId);
    }

    @Override
    public void onADExposureFailed(int reason) {
        AdLog.info("show  " + feedListener.typeName + " onADExposureFailed bd id = " + feedListener.placementId + ", error code = " + reason);
    }

    @Override
    public void onADStatusChanged() {
        AdLog.info("show  " + feedListener.typeName + " onADStatusChanged bd id = " + feedListener.placementId);
    }

    @Override
    public void onAdClick() {
        // A click event is sent only when the feed listener was given a caller listener.
        if (feedListener.bannerListener != null) {
            LogEntry log = LogEntry.create(LogKey.CLICK_AD, feedListener.loader.getADVendorType().getVendor());
            log.setPosId(feedListener.placementId);
            feedListener.bannerListener.onEvent(log);
        }
        AdLog.info("show  " + feedListener.typeName + " onAdClick bd id = " + feedListener.placementId);
    }

    @Override
    public void onAdUnionClick() {
        AdLog.info("show  " + feedListener.typeName + " onAdUnionClick bd id = " + feedListener.placementId);
    }

}
