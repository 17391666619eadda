// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

/**
 * How a feed ad's video plays
 */
public class KsAdVideoPlayConfig {

    final boolean videoSoundEnable;
    final boolean dataFlowAutoStart;

    private KsAdVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.videoSoundEnable;
        dataFlowAutoStart = builder.dataFlowAutoStart;
    }

    public static class Builder {
        private boolean videoSoundEnable;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean dataFlowAutoStart) {
            this.dataFlowAutoStart = dataFlowAutoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
