// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the reward's server-side verification data.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private final String customData;
    private final String userId;

    private ServerSideVerificationOptions(Builder b) {
        customData = b.customData;
        userId = b.userId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
