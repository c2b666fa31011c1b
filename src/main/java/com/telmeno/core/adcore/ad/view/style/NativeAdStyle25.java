/*
 * Binds a feed ad layout with a description view, an ad tag image, a close button and a banner
 * container. The container's render gets a corner size read from a dimension resource. The title,
 * button and banner image slots return null.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle25 extends BaseFeedRender {

    public NativeAdStyle25(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Passes the container from getBannerContainer and the ad_style_15_corner dimension, converted
     * to whole pixels by getDimensionPixelSize. Both are resolved through mAdContainer, which must
     * already hold the inflated layout.
     */
    @Override
    protected void initBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer(),mAdContainer.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_native_ad_style_25;
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.news_title);

    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        return null;
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.news_single_img);
    }

    @NonNull
    @Override
    public View getClickView() {
        return mAdContainer;
    }

    /**
     * The close control here is the iv_btn view, not close_btn as in style 23.
     */
    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.iv_btn);
    }
}
