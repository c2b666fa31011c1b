/*
 * Renders an interaction ad style without a banner image: initBannerRender does nothing, and the
 * banner and ad-tag image getters return null. Views are looked up by id in the ad container on
 * each call instead of being cached. After the base setNativeDate runs, this class fills extra
 * views with the small icon and with fields from the ad data.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderHelper;

public class InteractionStyleNoBanner extends BaseInteractionRender {


    public InteractionStyleNoBanner(Context activity, ViewGroup adContainer) {
        super(activity, adContainer);

    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_interction_style_6;
    }

    @Override
    public ImageView getAdTagIV() {
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        ViewGroup viewGroup = mAdContainer.findViewById(R.id.fl_empty_ad_container);
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        // Here the button text view and the click target are different views; clicks come from the
        // whole bottom container.
        TextView tv = mAdContainer.findViewById(R.id.tv_view);
        return tv;
    }

    @Override
    public @NonNull
    View getClickView() {
        return mAdContainer.findViewById(R.id.bottom_container);
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getCountdownTV() {
       return mAdContainer.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.icon);
    }

    @Override
    protected void initBannerRender() {
        // This style shows no banner
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> data) {
        super.setNativeDate(data);
        // The base call above gets the data even when it is null; only the extra views filled
        // below are guarded.
        if(data != null){
            ImageView mAdSmallIv = mAdContainer.findViewById(R.id.iv_app_icon_small);
            // Loads the icon through Universal Image Loader's shared instance with the helper's
            // common display options.
            ImageLoader.getInstance().displayImage(data.getIconUrl(), mAdSmallIv, ImageLoaderHelper.getDisplayOptions());
            TextView title2 = mAdContainer.findViewById(R.id.title_2);
            title2.setText(data.getMainImageUrl());
            TextView subTitle2 = mAdContainer.findViewById(R.id.sub_title_2);
            subTitle2.setText(data.getAppName());
        }
    }


}
