// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

/**
 * How a full-screen ad's video plays
 */
public class KsVideoPlayConfig {

    final boolean videoSoundEnable;
    final boolean showLandscape;

    private KsVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.videoSoundEnable;
        showLandscape = builder.showLandscape;
    }

    public static class Builder {
        private boolean videoSoundEnable;
        private boolean showLandscape;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
