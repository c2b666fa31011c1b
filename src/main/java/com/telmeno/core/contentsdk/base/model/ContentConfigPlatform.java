package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

/**
 * The platform a content slot is served by, as the slot's config names it ({@link ContentConfig#platform}):
 * Baidu news, the CSJ (Pangle) news, novel and video feeds, the Kuaishou video and shop feeds, Xiaoman.
 */
public enum ContentConfigPlatform {
    BAIDU(StringDecoder.decode(new byte[]{}, new byte[]{})),
    CSJ_INFO(StringDecoder.decode(new byte[]{}, new byte[]{})),
    CSJ_NOVEL(StringDecoder.decode(new byte[]{}, new byte[]{})),
    CSJ_VIDEO(StringDecoder.decode(new byte[]{}, new byte[]{})),
    KS_VIDEO(StringDecoder.decode(new byte[]{}, new byte[]{})),
    KS_SHOP(StringDecoder.decode(new byte[]{}, new byte[]{})),
    XIAOMAN(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
