/*
 * Binds a fuller native ad layout to BaseFeedRender: besides the tag and description it supplies
 * an icon, title, button, close button and a marquee view. The constructor finds the marquee once,
 * after the superclass has built mAdContainer, and configures it. It keeps the view in
 * mAdMarqueeView so setDisplayMarquee can later show or hide it. Unlike NativeAdStyle27 and
 * NativeAdStyle3, initBannerRender installs no banner render. getBtnTV and getClickView both
 * resolve to the same tv_ad_btn view, so the button alone is the click target.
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
import com.telmeno.core.adcore.ad.view.AdMarqueeView;

import unnamed.ViewVisibility;

public class NativeAdStyle28 extends BaseFeedRender {


    /**
     * Found once in the constructor and typed as View. It is null when the layout has no
     * adMarqueeView, and setDisplayMarquee then hands null to ViewVisibility.
     */
    private final View mAdMarqueeView;

    /**
     * super runs first so mAdContainer exists before the marquee lookup.
     */
    public NativeAdStyle28(Context context, ViewGroup parent) {
        super(context, parent);
        mAdMarqueeView = mAdContainer.findViewById(R.id.adMarqueeView);
        // The marquee is configured only when found; the cast throws ClassCastException if a view
        // of another type carries the adMarqueeView id. It gets a line count of 3 and two arrays
        // of three color values each, in that order, whose meaning AdMarqueeView defines.
        if(mAdMarqueeView != null) {
            ((AdMarqueeView)mAdMarqueeView).setLineCount(3);
            ((AdMarqueeView)mAdMarqueeView).setColors(new int[]{-12919553,
                            -569857,
                            -11927743}
                    , new int[]{-42663,
                            -786638,
                            -11796484});
        }
    }

    /**
     * Sets no banner render; the other two styles wrap their banner container in an
     * AdvancedBannerRender here.
     */
    @Override
    protected void initBannerRender() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This layout must contain every id used below: iv_tag, tv_ad_title, fl_ad_img, tv_ad_btn,
     * close_btn, tv_ad_desc, tv_ad_icon and adMarqueeView.
     */
    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int layout = R.layout.ssdk_native_ad_style_28;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    /**
     * The tag image uses iv_tag here rather than the ad_tag id of the other styles.
     */
    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The title has its own view, tv_ad_title, separate from the description.
     */
    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The banner area is the fl_ad_img group, returned as is since no banner render is installed.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = (ViewGroup) mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    /**
     * No separate banner image view is provided.
     */
    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * This is the same tv_ad_btn view that getClickView returns.
     */
    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The close button uses the close_btn id, shared with NativeAdStyle3.
     */
    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The description comes from tv_ad_desc.
     */
    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.tv_ad_desc);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * The icon is looked up under tv_ad_icon and cast to ImageView, so that id must belong to an
     * image view despite its prefix.
     */
    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.tv_ad_icon);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Lets the superclass handle the flag first, then shows the marquee kept from the constructor
     * when the flag is true and hides it when false.
     */
    @Override
    public void setDisplayMarquee(boolean isDisplay) {
        long start = System.currentTimeMillis();
        super.setDisplayMarquee(isDisplay);
        if (isDisplay) {
            ViewVisibility.showView(mAdMarqueeView);
        } else {
            ViewVisibility.hideView(mAdMarqueeView);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880475L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
