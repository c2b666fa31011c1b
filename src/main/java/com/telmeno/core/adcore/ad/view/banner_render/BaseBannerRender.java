/*
 * Loads an ad's first image URL through Universal Image Loader and passes the decoded bitmap to a
 * display hook that subclasses can override.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import unnamed.BaseNativeAd;

/**
 * banner 渲染的基类：加载一张图，加载完成后交给 tryAndShow 显示
 */
public abstract class BaseBannerRender implements BannerRender {

    /** 广告的第一张图显示到 imageView */
    protected void renderFirstImage(BaseNativeAd<?> ad, ImageView imageView) {
        List<String> urls = ad != null ? ad.getImageUrls() : null;
        // A null ad, a null or empty URL list, or a missing view returns without loading anything
        // and leaves the view as it was.
        if (urls == null || urls.isEmpty() || imageView == null) {
            return;
        }
        // Loading is asynchronous, so this returns before the image appears; only urls.get(0) is
        // fetched and any later URLs are ignored.
        ImageLoader.getInstance().loadImage(urls.get(0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A failed or empty load leaves the view untouched, because the simple listener's
                // failure callback does nothing.
                if (loadedImage != null) {
                    tryAndShow(loadedImage, imageView);
                }
            }
        });
    }

    /**
     * Subclasses override this to change how the loaded bitmap is shown; the default puts it
     * straight into the view.
     */
    protected void tryAndShow(Bitmap bitmap, ImageView iv) {
        iv.setImageBitmap(bitmap);
    }
}
