/*
 * Renders a native feed ad with layout R.layout.ssdk_native_ad_style_6 and gives BaseFeedRender
 * the views it fills, each found by id in the inherited mAdContainer. Like NativeAdStyle5, it
 * installs an AdvancedBannerRender over the fl_ad_img container and supplies title, tag,
 * description, button, close button and icon views, but it does not override the shake container.
 * The click view is obtained by calling getBtnTV, so the button is the only tap target and the two
 * getters stay in step.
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

public class NativeAdStyle6 extends BaseFeedRender {

    /**
     * Arguments pass straight to BaseFeedRender; no extra state is kept.
     */
    public NativeAdStyle6(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * The renderer is built on getBannerContainer, so fl_ad_img must already be findable in
     * mAdContainer when this runs; otherwise AdvancedBannerRender receives null.
     */
    @Override
    protected void initBannerRender() {

        long currentTimeMillis = System.currentTimeMillis();

        setBannerRender(new AdvancedBannerRender(getBannerContainer()));

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * All ids used by the getters below must exist in this layout, because findViewById returns
     * null for a missing one.
     */
    @Override
    public int getAdContainerLayout() {

        long currentTimeMillis = System.currentTimeMillis();

        int ssdk_native_ad_style_6 = R.layout.ssdk_native_ad_style_6;

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ssdk_native_ad_style_6;
    }

    @Override
    public TextView getAdTitleTV() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView textView = (TextView) mAdContainer.findViewById(R.id.ad_title);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getAdTagIV() {

        long currentTimeMillis = System.currentTimeMillis();

        ImageView image = (ImageView) mAdContainer.findViewById(R.id.ad_tag);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return image;
    }

    /**
     * fl_ad_img serves both as this container and as the root of the AdvancedBannerRender set up
     * in initBannerRender, so changing the id affects both.
     */
    @Override
    public ViewGroup getBannerContainer() {

        long currentTimeMillis = System.currentTimeMillis();

        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.fl_ad_img);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    @Override
    public TextView getDesTV() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView textView = mAdContainer.findViewById(R.id.des_tv);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getBtnTV() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView textView = mAdContainer.findViewById(R.id.btn);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * This style has no single banner ImageView, so null is returned.
     */
    @Override
    public ImageView getBannerIV() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public View getCloseBtn() {

        long currentTimeMillis = System.currentTimeMillis();

        View close_btn = mAdContainer.findViewById(R.id.close_btn);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return close_btn;
    }

    @Override
    public ImageView getIconIV() {

        long currentTimeMillis = System.currentTimeMillis();

        ImageView imageView = mAdContainer.findViewById(R.id.icon_img);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    @NonNull
    @Override
    public View getClickView() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView btnTV = getBtnTV();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btnTV;
    }
}
