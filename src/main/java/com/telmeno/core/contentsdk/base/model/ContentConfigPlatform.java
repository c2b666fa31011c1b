package com.telmeno.core.contentsdk.base.model;

/**
 * The platform a content slot is served by, as the slot's config names it ({@link ContentConfig#platform}):
 * Baidu news, the CSJ (Pangle) news, novel and video feeds, the Kuaishou video and shop feeds, Xiaoman.
 */
public enum ContentConfigPlatform {
    BAIDU("baidu"),
    CSJ_INFO("csj_info"),
    CSJ_NOVEL("csj_novel"),
    CSJ_VIDEO("csj_video"),
    KS_VIDEO("ks_video"),
    KS_SHOP("ks_shop"),
    XIAOMAN("xiaoman");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
