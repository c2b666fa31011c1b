/*
 * Serializable holder whose two nested groups, also Serializable so the whole object graph can be
 * serialized, carry per-ad-type concurrency counts and a frequency limit type.
 */
package com.telmeno.core.adcore.ad.loader.config;

import java.io.Serializable;

/**
 * 广告的全局配置：各类广告的渠道并发数、广告频次限制
 */
public class GlobalConfigBean implements Serializable {

    /**
     * Null unless assigned; no default group object is created here, so readers must check for
     * null.
     */
    public ChannelConcurrentConfig channelConcurrentConfig;

    public AdFrequencyConfig adFrequencyConfig;

    /** 各类广告同一渠道同时加载的个数 */
    public static class ChannelConcurrentConfig implements Serializable {
        /**
         * Primitive ints, so any count that is never assigned reads as 0.
         */
        public int defaultConcurrency;
        public int rewardConcurrency;
        public int nativeConcurrency;
        public int splashConcurrency;
        public int bannerConcurrency;
    }

    /** 广告频次限制，limitType 为 1 时屏蔽广告展示 */
    public static class AdFrequencyConfig implements Serializable {
        public int limitType;
    }
}
