// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves.
package com.qq.e.comm.managers.status;

public final class SDKStatus {

    /**
     * This stub returns fixed text instead of the SDK's version.
     */
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
