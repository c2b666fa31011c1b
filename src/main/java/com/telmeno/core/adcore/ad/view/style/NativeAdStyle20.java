/*
 * Binds the ssdk_native_ad_style_20 layout to BaseFeedRender. Most of its getters return null, and
 * it finds only an icon, a banner container and a close button inside mAdContainer. The whole ad
 * container is the click target, because no button or title text views exist in this style.
 * initBannerRender builds an AdvancedBannerRender with an extra pixel size read from a dimension
 * resource. That method and the lookups both need mAdContainer to be set first.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle20 extends BaseFeedRender {


    /**
     * Passes the context and parent layout straight to BaseFeedRender with no extra setup.
     */
    public NativeAdStyle20(Context context, ViewGroup parentLayout) {
        super(context, parentLayout);
        
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        // getDimensionPixelSize converts the dimension to whole pixels for the screen density; for
        // example, 8dp at density 2.0 gives 16. That pixel value is passed as the second
        // constructor argument.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        // The ids iv_ad_icon, news_single_img and close_btn looked up below must exist in this
        // layout.
        int layout = R.layout.ssdk_native_ad_style_20;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override
    public TextView getAdTitleTV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns null because this style provides no title text view.
        return null;
    }

    @Override
    public TextView getDesTV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns null because this style provides no description text view.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns null because there is no button view; getClickView uses the container instead.
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the whole inflated container, so a tap anywhere on the ad is routed as a click.
        ViewGroup container = mAdContainer;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return container;
    }

    @Override
    public ImageView getIconIV() {
        long currentTimeMillis = System.currentTimeMillis();
        // The icon is found by iv_ad_icon, not the ad_icon id used by NativeAdStyle2.
        ImageView view = mAdContainer.findViewById(R.id.iv_ad_icon);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // The banner goes into news_single_img, the same container id that NativeAdStyle21 uses.
        ViewGroup group = mAdContainer.findViewById(R.id.news_single_img);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    @Override
    public ImageView getBannerIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns null because there is no standalone banner image; the render in initBannerRender
        // handles banner content.
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns null because this layout has no ad tag image.
        return null;
    }

    @Override
    public View getCloseBtn() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns null if the layout has no close_btn.
        View view = mAdContainer.findViewById(R.id.close_btn);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698407880473L) {
            System.out.println(l
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
