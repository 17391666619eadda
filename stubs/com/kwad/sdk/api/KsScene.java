// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

/**
 * One ad request: the position id and the wanted size and count
 */
public class KsScene {

    final long posId;
    final int width;
    final int height;
    final int adNum;
    /**
     * The stub stores screenOrientation and needShowMiniWindow but never reads them, so they do
     * not change any placeholder. Width and height are used only by the feed view.
     */
    final int screenOrientation;
    final boolean needShowMiniWindow;

    private KsScene(Builder builder) {
        posId = builder.posId;
        width = builder.width;
        height = builder.height;
        adNum = builder.adNum;
        screenOrientation = builder.screenOrientation;
        needShowMiniWindow = builder.needShowMiniWindow;
    }

    public static class Builder {
        private final long posId;
        private int width;
        private int height;
        private int adNum = 1;
        private int screenOrientation;
        private boolean needShowMiniWindow;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /** 1 vertical, 2 horizontal */
        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            this.needShowMiniWindow = needShowMiniWindow;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
