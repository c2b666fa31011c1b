/*
 * Base for interaction-style native ad renders that adds an advanced banner and a countdown text.
 * The constructor wires the countdown renderer right after the base constructor, using
 * getCountdownTV. initBannerRender builds an AdvancedBannerRender over the banner container and
 * applies the style from getImageStyle when it is non-zero. renderCountdownTime forwards seconds
 * to whatever CountdownRender is stored, and does nothing until one is set.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.BaseNativeAd;
import unnamed.CountTextRenderer;
import unnamed.CountdownRender;

public abstract class BaseInteractionRender extends BaseNativeAdRender implements IInteractionAdRender {
    /**
     * Stays null when getCountdownTV returned null at construction; setCountdownTimeRender can
     * replace it later.
     */
    private CountdownRender mCountdownRender;

    public BaseInteractionRender(Context context, ViewGroup container) {
        super(context, container);
        // Runs inside the constructor, so a subclass override of getCountdownTV is called before
        // that subclass's own fields and constructor body are initialized.
        initCountdownRender();
    }

    /**
     * Returns 0, which initBannerRender treats as no style; subclasses override to return one of
     * the ImageStyle values.
     */
    @AdvancedBannerRender.ImageStyle
    protected int getImageStyle() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        AdvancedBannerRender advancedBannerRender = new AdvancedBannerRender(getBannerContainer());
        int imageStyle = getImageStyle();
        // Zero means no style, so setImageStyle is skipped and the banner render keeps its own
        // default.
        if (imageStyle != 0) {
            advancedBannerRender.setImageStyle(imageStyle);
        }
        setBannerRender(advancedBannerRender);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void initCountdownRender() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = getCountdownTV();
        // Without a countdown TextView no renderer is set, and renderCountdownTime then does
        // nothing.
        if (textView != null) {
            setCountdownTimeRender(new CountTextRenderer(textView));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void renderCountdownTime(int timeInSecond) {
        long currentTimeMillis = System.currentTimeMillis();
        // A missing renderer, such as a layout without a countdown view, makes this a silent
        // no-op; timeInSecond is passed through unchanged.
        if (mCountdownRender != null) {
            mCountdownRender.render(timeInSecond);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Package-private, so only classes in this package can swap the renderer; passing null turns
     * countdown rendering off.
     */
    void setCountdownTimeRender(CountdownRender countdownRender) {
        long currentTimeMillis = System.currentTimeMillis();
        mCountdownRender = countdownRender;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> unifiedNativeAd) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only delegates to the base binding and adds no close-button handling of its own.
        super.setNativeDate(unifiedNativeAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880462L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
