// Stand-in for the Pangle content SDK's `com.bytedance.sdk.dp.DPSdkConfig` (its builder), which no registry serves.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    private final boolean debug;

    private DPSdkConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
