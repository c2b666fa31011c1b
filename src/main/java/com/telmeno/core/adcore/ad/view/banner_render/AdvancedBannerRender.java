/*
 * Builds one ImageView in the banner container at construction, replacing the container's
 * children. render hands the ad and that view to the inherited renderFirstImage. The overridden
 * tryAndShow sets the scale type from imageStyle, delegates to the base display and can then
 * resize the container to the bitmap's aspect ratio. setImageStyle affects only images shown after
 * it is called.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.BaseNativeAd;

/**
 * 在 banner 容器里放一个 ImageView 显示图片：可设圆角、固定尺寸，及图片的缩放方式
 */
public class AdvancedBannerRender extends BaseBannerRender {
    /** 0 按宽度等比铺满，1 居中裁剪，2 完整显示在容器内 */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageStyle {
    }

    private final ViewGroup container;
    private final ImageView imageView;
    private final boolean fitHeightToImage;
    @ImageStyle
    private int imageStyle;

    public AdvancedBannerRender(ViewGroup container) {
        // Defaults: full width, wrap-content height, no rounded corners and no margins.
        this(container, 0, false, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    /** 图片四角按 cornerRadius 圆角 */
    public AdvancedBannerRender(ViewGroup container, int cornerRadius) {
        this(container, cornerRadius, false, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    /** fitHeightToImage：容器高度随图片的宽高比 */
    public AdvancedBannerRender(ViewGroup container, boolean fitHeightToImage) {
        this(container, 0, fitHeightToImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    /** 固定的图片宽高与左右、上下边距 */
    public AdvancedBannerRender(ViewGroup container, int width, int height, int marginHorizontal, int marginVertical) {
        this(container, 0, false, width, height, marginHorizontal, marginVertical);
    }

    private AdvancedBannerRender(ViewGroup container, int cornerRadius, boolean fitHeightToImage, int width, int height,
                                 int marginHorizontal, int marginVertical) {
        this.container = container;
        this.fitHeightToImage = fitHeightToImage;
        // Without a container no ImageView is made, so render passes a null view on.
        if (container == null) {
            imageView = null;
            return;
        }
        imageView = new ImageView(container.getContext());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        // Lets a wrap-content height follow the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        if (cornerRadius > 0) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is rebuilt from the current size, so the corners follow later
                    // layout changes; clipping applies it to what is drawn.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            imageView.setClipToOutline(true);
        }
        // Clearing first leaves a reused container holding only this ImageView.
        container.removeAllViews();
        container.addView(imageView, lp);
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        renderFirstImage(ad, imageView);
    }

    @Override
    protected void tryAndShow(Bitmap bitmap, ImageView iv) {
        // Style 0 and any unknown value fall through to FIT_XY, which stretches the image to the
        // view's bounds.
        switch (imageStyle) {
            case 1:
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 2:
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        super.tryAndShow(bitmap, iv);
        // Runs after the base display. For example, a 1080-wide container and a 600x300 bitmap
        // give 1080*300/600 = 540 px of height. The zero checks skip unmeasured containers and
        // avoid dividing by zero.
        if (fitHeightToImage && container.getWidth() > 0 && bitmap.getWidth() > 0) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp != null) {
                lp.height = container.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                container.setLayoutParams(lp);
            }
        }
    }
}
