/*
 * Looks up an ad unit id across every list of the stratified config that AdConfigHolder received
 * in init, and wraps the first match.
 */
package sdk.core.ad;

import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdIdInfo;

import java.util.Arrays;
import java.util.List;

import sdk.core.ad.config.AdConfigHolder;

/**
 * 对外的广告数据入口
 */
public final class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * 按广告位 id 查找当前分层配置里的广告，找不到时为 null
     */
    public AdIdInfo getAd(String unitId) {
        ADStratifiedModel model = AdConfigHolder.getInstance().getStratifiedModel();
        if (model == null || unitId == null) {
            return null;
        }
        // Lists are searched in this fixed order, so an id present in several lists matches the
        // earliest one.
        for (List<ADIdModel> ids : Arrays.asList(model.splashIds, model.insertScreenIds, model.insertPopIds,
                model.bannerIds, model.dialogIds, model.offerWallsIds, model.videoIds)) {
            if (ids == null) {
                continue;
            }
            for (ADIdModel id : ids) {
                // Null entries and entries with no adType are passed over even when their id
                // matches.
                if (id != null && id.adType != null && unitId.equals(id.adId)) {
                    return new AdIdInfo(id);
                }
            }
        }
        return null;
    }
}
