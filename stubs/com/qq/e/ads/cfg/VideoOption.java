// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): the video play options.
package com.qq.e.ads.cfg;

/**
 * Keeps three video play settings, fixed when the builder builds; the builder starts with
 * auto-play muted, the detail page unmuted and policy 0.
 */
public class VideoOption {
    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final int autoPlayPolicy;

    private VideoOption(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        detailPageMuted = b.detailPageMuted;
        autoPlayPolicy = b.autoPlayPolicy;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
