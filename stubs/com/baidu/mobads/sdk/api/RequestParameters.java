// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：下载确认策略和附加字段
 */
public class RequestParameters {

    private final int downloadAppConfirmPolicy;
    private final Map<String, String> extras;

    private RequestParameters(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        extras = new HashMap<>(builder.extras);
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private final Map<String, String> extras = new HashMap<>();

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
