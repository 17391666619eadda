// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

/**
 * 一条信息流广告
 */
public interface NativeResponse {

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
