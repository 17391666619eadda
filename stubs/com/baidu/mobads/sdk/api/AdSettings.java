// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

public final class AdSettings {

    /**
     * Returns fixed text in this stub; the Baidu SDK returns its version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
