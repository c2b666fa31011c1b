/*
 * Binds an icon-only feed ad layout. It exposes the icon image view and uses the whole container
 * as the click target. It sets up no banner render and returns null for every other slot,
 * including the close button.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class NativeAdStyle24 extends BaseFeedRender {
    public NativeAdStyle24(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }


    /**
     * Sets no banner render; this layout has no banner container, since getBannerContainer returns
     * null.
     */
    @Override
    protected void initBannerRender() {    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_native_ad_style_24;
    }

    @Override
    public TextView getDesTV() {
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        return null;
    }

    /**
     * The only slot filled besides the click view. The lookup runs again on each call.
     */
    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.iv_ad_icon);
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
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        return mAdContainer;
    }

    @Override
    public View getCloseBtn() {
        return null;
    }
}
