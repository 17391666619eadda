/*
 * AdManager calls at most one of onLoaded or onError per request.
 */
package sdk.core.ad.listener;

import com.norrovex.adbase.model.VendorAdHolder;

/**
 * 横幅、互动弹窗广告回调
 */
public interface BannerAdListener extends AdEventListener {

    void onLoaded(VendorAdHolder vendorAdHolder, int width, int height);

    void onError(int errCode, String errMsg);
}
