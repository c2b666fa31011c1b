/*
 * Holds start-up settings in final fields filled once from a Builder. builder() starts a fresh
 * Builder, the setters chain, and build() copies the current values into a new config.
 */
package unnamed;

/** Settings of the ad manager given at start-up: debug, retries, timeout in seconds and log tag. */
public final class SdkConfig {
    public final boolean debug;
    public final int retryCount;
    public final int timeout;
    public final String tag;

    private SdkConfig(Builder b) {
        debug = b.debug;
        retryCount = b.retryCount;
        timeout = b.timeout;
        tag = b.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Unset builder fields keep Java defaults: debug false, zero retries, zero timeout and a
         * null tag.
         */
        private boolean debug;
        private int retryCount;
        private int timeout;
        private String tag;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Later setter calls on the same builder do not change configs already built, since the
         * values were copied into final fields.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
