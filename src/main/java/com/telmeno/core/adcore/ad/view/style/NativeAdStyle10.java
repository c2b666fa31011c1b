/*
 * Binds the tenth native feed ad style, which carries an AdMarqueeView, to the layout
 * ssdk_native_ad_style_10. The constructor finds the marquee once, applies its style and colors,
 * stores it in mAdMarqueeView and hides it, and setDisplayMarquee later toggles it. The other
 * getters search mAdContainer by id on each call. The title, icon and banner image getters return
 * null, the ad text is served through the description getter, and the image is handled by an
 * AdvancedBannerRender over fl_ad_img.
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
import com.telmeno.core.adcore.ad.view.AdMarqueeView;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.ViewVisibility;

public class NativeAdStyle10 extends BaseFeedRender {
    /**
     * Set once in the constructor and never replaced. It is null when the container has no
     * adMarqueeView, and in that case no style or colors are applied.
     */
    private final View mAdMarqueeView;

    /**
     * marqueeStyle is passed to the marquee unchanged. Only the values 2 and 3 also set colors
     * here; any other value leaves the marquee's colors untouched.
     */
    public NativeAdStyle10(Context context, ViewGroup adContainer, int marqueeStyle) {
        super(context, adContainer);
        // Read right after super returns, so the marquee must already be in the container at
        // construction time; a view added later is never picked up into this final field.
        mAdMarqueeView = mAdContainer.findViewById(R.id.adMarqueeView);
        if (mAdMarqueeView != null) {
            ((AdMarqueeView) mAdMarqueeView).setStyle(marqueeStyle);
            // Style 2 gets two equal solid colors, and style 3 gets two three-entry color arrays.
            // For example, marqueeStyle 3 skips setColors and calls setGradientColors with both
            // arrays.
            if (marqueeStyle == 2) {
                ((AdMarqueeView) mAdMarqueeView).setColors(new int[]{-25423, -25423});
            } else if (marqueeStyle == 3) {
                ((AdMarqueeView) mAdMarqueeView).setGradientColors(new int[]{-12919553, -569857, -11927743},
                        new int[]{-42663, -786638, -11796484});
            }
            // Hidden whatever the style, so the marquee appears only after
            // setDisplayMarquee(true).
            ViewVisibility.hideView(mAdMarqueeView);
        }
    }

    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_10;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    /**
     * This layout has no separate title view, so callers always get null.
     */
    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * The text under tv_ad_title is served as the description, not as the title.
     */
    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView descriptionView = mAdContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return descriptionView;
    }

    /**
     * The ad tag image comes from iv_tag in this layout.
     */
    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView tagView = mAdContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tagView;
    }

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

    /**
     * Always null, because this style has no icon view.
     */
    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        TextView buttonView = mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonView;
    }

    /**
     * Looks up tv_ad_btn directly instead of calling getBtnTV, so the button and the click target
     * stay the same view only while both use that id.
     */
    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        View clickView = mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickView;
    }

    /**
     * Always null, because the image is drawn through the renderer set in initBannerRender.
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

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerContainer;
    }

    /**
     * Creates the renderer over fl_ad_img as found at the moment this runs; if the group is
     * missing, the renderer receives null.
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
     * The cast to ViewGroup throws ClassCastException if fl_shake_group names a view that is not a
     * ViewGroup; a missing id returns null.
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

    /**
     * Runs the inherited handling first, then shows the marquee stored at construction for true
     * and hides it for false.
     */
    @Override
    public void setDisplayMarquee(boolean isDisplay) {
        long startTime = System.currentTimeMillis();
        super.setDisplayMarquee(isDisplay);
        if (isDisplay) {
            ViewVisibility.showView(mAdMarqueeView);
        } else {
            ViewVisibility.hideView(mAdMarqueeView);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880470L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
