// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK entry: init answers on the main thread, success when an app id is set
 */
public final class TTAdSdk {

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(TTPlaceholder.ERROR_EMPTY_ID, "app id is empty");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
