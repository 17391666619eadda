/*
 * AdManager calls at most one of onSuccess or onError per request.
 */
package sdk.core.ad.listener;

/**
 * 插屏广告回调
 */
public interface InsertScreenAdListener extends AdEventListener {

    void onSuccess();

    void onError(int errCode, String errMsg);
}
