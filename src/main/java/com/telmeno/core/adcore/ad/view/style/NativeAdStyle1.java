/*
 * Binds the first native feed ad style to its layout by overriding the view lookups of
 * BaseFeedRender. Each getter searches mAdContainer by resource id at call time and keeps no
 * reference, so repeated calls repeat the search and a missing id yields null. The ad image goes
 * to an AdvancedBannerRender built over the advanced_view_container group rather than to a banner
 * ImageView, and the call-to-action view doubles as the click target.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * Holds no fields of its own; every view comes from the inherited mAdContainer, so lookups only
 * succeed once that container holds children with the ids used below.
 */
public class NativeAdStyle1 extends BaseFeedRender {

    public NativeAdStyle1(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Returns the layout resource ssdk_native_ad_style_1; its ids must match the ones searched by
     * the getters below, or those getters return null.
     */
    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * The title text view is found under sceneadsdk_default_ad_title.
     */
    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView titleView = mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return titleView;
    }

    /**
     * Returns the discount_tag view, or null when the container has no view with that id.
     */
    @Override
    protected TextView getAdDiscountTV() {
        long startTime = System.currentTimeMillis();
        TextView discountView = mAdContainer.findViewById(R.id.discount_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return discountView;
    }

    /**
     * The description text lives in ad_subtitle, not in a view named for a description.
     */
    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView descriptionView = mAdContainer.findViewById(R.id.ad_subtitle);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return descriptionView;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView tagView = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tagView;
    }

    /**
     * The close button is returned as a plain View, so any clickable view type can carry the
     * close_btn id.
     */
    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View closeView = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return closeView;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView iconView = mAdContainer.findViewById(R.id.ad_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconView;
    }

    /**
     * This call-to-action text view is the same object that getClickView hands out.
     */
    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView buttonView = mAdContainer.findViewById(R.id.default_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonView;
    }

    /**
     * Delegates to getBtnTV, so the click target follows any change to the button id; the TextView
     * is returned widened to View.
     */
    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        TextView buttonView = getBtnTV();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonView;
    }

    /**
     * Always null, because this style shows its image through the renderer that initBannerRender
     * sets.
     */
    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * This is the parent group handed to AdvancedBannerRender, looked up afresh on every call.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.advanced_view_container);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerContainer;
    }

    /**
     * Builds the renderer from getBannerContainer at the moment this runs, so the container must
     * already be findable, or the renderer receives null.
     */
    @Override
    protected void initBannerRender() {
        long startTime = System.currentTimeMillis();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Marked Nullable because fl_shake_group may be absent; the cast to ViewGroup throws
     * ClassCastException if that id names a view that is not a ViewGroup.
     */
    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup shakeContainer = (ViewGroup) mAdContainer.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shakeContainer;
    }
}
