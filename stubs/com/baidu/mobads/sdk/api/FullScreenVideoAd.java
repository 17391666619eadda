// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * 全屏视频（插屏）广告
 */
public class FullScreenVideoAd extends VideoAd {

    public interface FullScreenVideoAdListener extends VideoAd.Listener {
    }

    /** useSurfaceView: 占位 SDK 不用 */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener, "BD insert screen");
    }
}
