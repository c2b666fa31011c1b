/*
 * Supplies one interaction ad style: a layout resource id, lookups that find each ad element
 * inside mAdContainer by view id, and a square banner renderer attached to the news_single_img
 * container. Each getter runs a fresh findViewById, so its result depends on mAdContainer already
 * holding the views of ssdk_interction_style_14, and a missing id yields null. The discount text,
 * banner image and countdown getters return null, so callers must treat those elements as absent
 * for this style. The click target and the action button are the same view, because getClickView
 * goes through getBtnTV.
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

public class InteractionStyle14 extends BaseInteractionRender {
    public InteractionStyle14(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Builds the banner renderer from a single dimension used for both sides, so the banner image
     * is square: a dimension resolving to 40px gives a 40x40 image. getBannerContainer is called
     * here, so mAdContainer must already contain news_single_img before this runs; otherwise the
     * renderer receives a null container.
     */
    @Override
    protected void initBannerRender() {
        long startTime = System.currentTimeMillis();
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        int imgWidth = mAdContainer.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner);
        int imgHeight = imgWidth;
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer(), imgWidth, imgHeight, 0, 0);
        // The renderer is fully configured, including image style 1, before setBannerRender hands
        // it to the base class.
        bannerRender.setImageStyle(1);
        setBannerRender(bannerRender);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_14;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * This style has no discount text view, so null is returned on every call and callers must
     * check before using it.
     */
    @Override protected TextView getAdDiscountTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 广告大图
     */
    @Override public ViewGroup  getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup group = mAdContainer.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    /**
     * 广告大图
     */
    @Override public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.news_info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * 按钮
     */
    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.default_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * 广告icon图
     */
    @Override public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.iv_ad_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull @Override public View getClickView() {
        long startTime = System.currentTimeMillis();
        TextView btnTV = getBtnTV();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btnTV;
    }

    /**
     * No countdown text exists in this style, so null is returned and any countdown display must
     * be skipped by the caller.
     */
    @Override public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880466L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
