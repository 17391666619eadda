// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

/**
 * SDK 初始化参数：app sid
 */
public class BDAdConfig {

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /**
     * This stub only logs the app sid; the Baidu SDK's init sets the SDK up.
     */
    public void init() {
        Log.i("BD-AD-STAND-IN", "init app sid = " + appsid);
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
