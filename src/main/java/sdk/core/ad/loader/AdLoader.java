/*
 * AdManager calls initSDK once per vendor, loadAD for every attempt with an Attempt as the
 * callback, and recycleAD from destroyAd.
 */
package sdk.core.ad.loader;

import android.content.Context;

import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.VendorAdHolder;

/**
 * 广告商加载器，由 AdManager 通过无参构造反射创建，每个广告商一个实例
 */
public interface AdLoader {

    void initSDK(Context context, AdInitConfig config);

    <Callback> void loadAD(AdParamsBuilder paramsBuilder, String posId, Callback callback);

    void recycleAD(VendorAdHolder vendorAdHolder);
}
