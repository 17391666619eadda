/*
 * Reacts to the user's choice in the dislike dialog of a rendered dialog ad. Picking a reason
 * passes the container and ad to the loader's destroyAdView, while showing or cancelling the
 * dialog only logs.
 */
package com.norrovex.ad.csj;

import ads.sdk.core.util.AdLogger;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 渲染弹窗广告关闭监听器
 */
public class CSJLoaderImpl$11 implements TTAdDislike.DislikeInteractionCallback {

    public final ViewGroup container;
    public final TTNativeExpressAd expressAd;
    public final CSJLoaderImpl loader;

    public CSJLoaderImpl$11(CSJLoaderImpl loader, ViewGroup container, TTNativeExpressAd expressAd) {
        this.loader = loader;
        this.container = container;
        this.expressAd = expressAd;
    }

    @Override
    public void onCancel() {
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog onCancel()");
    }

    /**
     * destroyAdView runs whatever reason or position was picked, and the enforce flag is not read.
     */
    @Override
    public void onSelected(int position, String reason, boolean enforce) {
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog onSelected() reason = " + reason + ", b = " + position + ", s = " + reason);
        CSJLoaderImpl.destroyAdView(loader, container, expressAd);
    }

    @Override
    public void onShow() {
        AdLogger.debug("STARRY-AD-CSJ", "renderDialog onShow()");
    }
}
