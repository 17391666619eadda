// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: video play options; placeholder ads play no video, so the options have no effect.
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * These setters ignore their arguments and build an empty option, unlike the SDK's builder.
     */
    public static class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
