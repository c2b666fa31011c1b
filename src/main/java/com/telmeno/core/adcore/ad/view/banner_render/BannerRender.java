/*
 * Implementations receive the whole ad and decide which image goes into which of the template's
 * views.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import unnamed.BaseNativeAd;

/**
 * 把广告的大图显示到模板的 banner 区域
 */
public interface BannerRender {
    void render(BaseNativeAd<?> ad);
}
