/*
 * Supplies the views of one native feed ad layout to BaseFeedRender. It names the layout resource
 * and finds the tag, description and banner container views inside mAdContainer by id. For the
 * title, banner image, button and close views it returns null. The banner container from
 * getBannerContainer is wrapped in an AdvancedBannerRender in initBannerRender, so that lookup
 * must find its view before the render is built. The click view is the whole container rather than
 * a single child view.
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

public class NativeAdStyle27 extends BaseFeedRender {

    /**
     * Only forwards to BaseFeedRender; mAdContainer, which every lookup below reads, is a
     * superclass field used here after super returns.
     */
    public NativeAdStyle27(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Wraps the group returned by getBannerContainer, the news_single_img view, in an
     * AdvancedBannerRender and registers it through setBannerRender; if the layout lacks that id,
     * findViewById yields null and the render is built over null.
     */
    @Override
    protected void initBannerRender() {
        long start = System.currentTimeMillis();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The ids looked up by the methods below must exist in this layout resource.
     */
    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int layout = R.layout.ssdk_native_ad_style_27;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    /**
     * The tag image uses the ad_tag id, the same id NativeAdStyle3 uses.
     */
    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * This style has no title view, so null is returned.
     */
    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


    /**
     * The banner area is the news_single_img group, which initBannerRender passes to the banner
     * render.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = (ViewGroup) mAdContainer.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    /**
     * No standalone banner image is offered; banner display is left to the render built over the
     * container.
     */
    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * This layout has no call-to-action text view.
     */
    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        ViewGroup container = this.mAdContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return container;
    }


    /**
     * This style offers no close button, so null is returned.
     */
    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * The description text is read from the view with id news_title, not from an id named for a
     * description.
     */
    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880474L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

}
