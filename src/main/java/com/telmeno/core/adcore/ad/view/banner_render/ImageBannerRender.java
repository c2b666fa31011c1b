/*
 * Banner renderer fixed at construction to one ImageView, which receives the first image of every
 * ad it renders.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.widget.ImageView;

import unnamed.BaseNativeAd;

/**
 * 图片显示在模板给的 ImageView 中
 */
public class ImageBannerRender extends BaseBannerRender {
    private final ImageView imageView;

    public ImageBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        renderFirstImage(ad, imageView);
    }
}
