/*
 * AdManager delivers one of onReward or onError per request; after the request ends, shouldSkip is
 * answered true without asking this listener.
 */
package sdk.core.ad.listener;

import com.norrovex.adbase.model.AdParamsBuilder;

/**
 * 激励视频回调，onReward 在视频关闭时调用一次，valid 表示是否发放奖励
 */
public interface RewardVideoAdListener extends AdEventListener {

    void onReward(boolean valid);

    void onError(int errCode, String errMsg);

    /**
     * 展示前询问，返回 true 时不再展示
     */
    boolean shouldSkip(AdParamsBuilder builder);
}
