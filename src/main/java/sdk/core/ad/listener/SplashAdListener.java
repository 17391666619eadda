/*
 * AdManager calls at most one of onSuccess or onError per request.
 */
package sdk.core.ad.listener;

/**
 * 开屏广告回调，onSuccess 表示开屏结束（关闭或跳过）
 */
public interface SplashAdListener extends AdEventListener {

    void onSuccess();

    void onError(int errCode, String errMsg);
}
