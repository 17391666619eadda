// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

public interface SplashLpCloseListener {

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    /** 点击后打开的落地页关闭 */
    void onLpClosed();

    void onAdDismissed();

    void onAdClick();
}
