// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * 信息流广告请求：主线程回调一条广告，空广告位 id 回调 onNoAd
 */
public class BaiduNativeManager {

    public interface FeedAdListener {
        void onLpClosed();

        void onNativeFail(int errorCode, String errorMsg);

        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int errorCode, String errorMsg);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * No network request: any non-empty id loads one placeholder ad, while the real SDK fetches
     * ads and can fail.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNoAd(Placeholder.ERROR_CODE, Placeholder.ERROR_MSG);
            } else {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse()));
            }
        });
    }
}
