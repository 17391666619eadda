/*
 * Keeps the application context and stratified model given to init, and reads other ad settings
 * from resources looked up by name at runtime. Before init every lookup yields id 0, so each
 * getter returns its fallback.
 */
package sdk.core.ad.config;

import android.content.Context;
import android.content.res.Resources;

import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

/**
 * 广告配置：广告商 app id、各广告类型的默认尺寸和屏幕方向来自应用自带的配置文件
 * res/values/ad_settings.xml，分层配置来自服务器（AdManager.init 时传入）
 */
public final class AdConfigHolder {

    private static final AdConfigHolder INSTANCE = new AdConfigHolder();

    /**
     * Null until init; resId checks it before any lookup.
     */
    private Context context;
    private ADStratifiedModel stratifiedModel;

    private AdConfigHolder() {
    }

    public static AdConfigHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADStratifiedModel model) {
        this.context = context.getApplicationContext();
        this.stratifiedModel = model;
    }

    /**
     * 广告商的 app id：ad_app_id_{vendor}，没有配置时为空串
     */
    public String getAppId(ADVendorType vendorType) {
        // The resource name is built from the vendor string, so a vendor needs a string named
        // ad_app_id_ plus that string to get a non-empty id.
        int id = resId("ad_app_id_" + vendorType.getVendor(), "string");
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 广告类型的默认宽高 {width, height}：ad_size_{type}，没有配置时为 null
     */
    public int[] getSize(ADVendorType vendorType, ADType adType) {
        // The array name comes only from the ad type's enum name.
        int id = resId("ad_size_" + adType.name(), "array");
        if (id == 0) {
            return null;
        }
        int[] size = context.getResources().getIntArray(id);
        // Arrays with fewer than two items count as missing; longer arrays are returned whole.
        return size.length < 2 ? null : size;
    }

    /**
     * 是否竖屏
     */
    public boolean isVertical() {
        int id = resId("ad_vertical", "bool");
        // A missing resource counts as vertical, whereas a missing ad_debug in isDebug counts as
        // false.
        return id == 0 || context.getResources().getBoolean(id);
    }

    public boolean isDebug() {
        int id = resId("ad_debug", "bool");
        return id != 0 && context.getResources().getBoolean(id);
    }

    public ADStratifiedModel getStratifiedModel() {
        return stratifiedModel;
    }

    /**
     * 没有 GroMore 加载器，始终关闭
     */
    public boolean isGroMoreEnabled() {
        return false;
    }

    private int resId(String name, String type) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // getIdentifier returns 0 when the app package has no resource of that name and type.
        return res.getIdentifier(name, type, context.getPackageName());
    }
}
