// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: position id, express size (dp), ad count and reward; other settings are accepted
 * and ignored
 */
public final class AdSlot {

    String codeId;
    float expressWidth;
    float expressHeight;
    int adCount = 1;
    String rewardName;
    int rewardAmount;

    private AdSlot() {
    }

    public static final class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
