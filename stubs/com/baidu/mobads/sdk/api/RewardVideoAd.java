// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * 激励视频广告
 */
public class RewardVideoAd extends VideoAd {

    public interface RewardVideoAdListener extends VideoAd.Listener {
    }

    /** useSurfaceView: 占位 SDK 不用 */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener, "BD reward video");
    }
}
