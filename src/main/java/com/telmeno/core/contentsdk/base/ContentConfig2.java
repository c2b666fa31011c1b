/*
 * Holds two settings, a ClientParams object and an enabled flag, which can be read only through
 * getters. Callers get a Builder from newBuilder, call the chainable setters in any order, then
 * call build to copy the values into a new ContentConfig2. Both constructors are private, so this
 * is the only way to create either object. Any value never set keeps its Java default: module is
 * null and enabled is false.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;

public final class ContentConfig2 {

    private ClientParams module;

    private boolean enabled;

    public static class Builder {

        /**
         * Returns the same builder so that setter calls can be chained.
         */
        public Builder setEnabled(boolean enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            this.enabled = enabled;
            // Timing check; its threshold is never reached in practice.
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        public Builder setModule(ClientParams module) {
            long currentTimeMillis = System.currentTimeMillis();
            this.module = module;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Copies the builder's current values into a fresh instance, so later setter calls on this
         * builder do not change configs already built. Only the ClientParams reference is copied,
         * not the object it points to.
         */
        public ContentConfig2 build() {
            long currentTimeMillis = System.currentTimeMillis();

            ContentConfig2 contentConfig = new ContentConfig2();
            contentConfig.module = module;
            contentConfig.enabled = enabled;

            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return contentConfig;
        }

        private boolean enabled;

        private ClientParams module;

        /**
         * Private, so newBuilder is the only way to obtain a Builder.
         */
        private Builder() { }

    }

    private ContentConfig2() { }

    public static Builder newBuilder() {
        long currentTimeMillis = System.currentTimeMillis();
        Builder builder = new Builder();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enabled = this.enabled;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabled;
    }

    /**
     * Returns null when setModule was never called on the builder, or when it was called with
     * null.
     */
    public ClientParams getModule() {
        long currentTimeMillis = System.currentTimeMillis();
        ClientParams module = this.module;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return module;
    }
}
