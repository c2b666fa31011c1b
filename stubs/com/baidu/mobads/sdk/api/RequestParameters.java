// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the request options of an ad.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private int width;
    private int height;
    private int downloadAppConfirmPolicy;
    private final Map<String, String> extras = new HashMap<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAPPConfirmPolicy() {
        return downloadAppConfirmPolicy;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            parameters.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder addExtra(String key, String value) {
            parameters.extras.put(key, value);
            return this;
        }

        public Builder addCustExt(String key, String value) {
            return addExtra(key, value);
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
