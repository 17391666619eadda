/*
 * Settings handed to each loader's initSDK; AdManager fills debug from AdConfigHolder.
 */
package sdk.core.ad.loader;

/**
 * 初始化广告 SDK 的参数
 */
public class AdInitConfig {

    private final boolean debug;

    public AdInitConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
