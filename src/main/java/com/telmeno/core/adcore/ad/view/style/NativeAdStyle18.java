/*
 * Fits a native feed ad layout with an image frame and two text views onto the base renderer's
 * roles, looking each view up by id in mAdContainer. initBannerRender wraps the fl_ad_img frame in
 * an AdvancedBannerRender without a corner size. The title role reads tv_ad_icon_name and the
 * description role reads tv_ad_title. The button role reuses the description view, so those two
 * roles share one TextView. The banner image, icon and close control are null.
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

public class NativeAdStyle18 extends BaseFeedRender {

    public NativeAdStyle18(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    protected void initBannerRender() {
        long start = System.currentTimeMillis();
        // getBannerContainer runs before the render is built. If fl_ad_img is not yet in the
        // container, a null frame is passed on.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = mAdContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        // The title comes from tv_ad_icon_name, because tv_ad_title is already claimed by
        // getDesTV.
        TextView view = mAdContainer.findViewById(R.id.tv_ad_icon_name);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        // The ad tag uses iv_tag here, not the ad_tag id looked up by styles 16 and 17.
        ImageView view = mAdContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        // Delegates to getDesTV, so the result is the tv_ad_title view or null. If a caller writes
        // both button and description text, the later write is what shows.
        TextView desTV = getDesTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desTV;
    }

    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        // Null without a lookup, so this style has no icon view.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int layout = R.layout.ssdk_native_ad_style_18;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        // The whole container is clickable, which keeps the @NonNull contract when the constructor
        // got a non-null container.
        ViewGroup clickView = mAdContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickView;
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        // Null without a lookup, so no close control is offered.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880472L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
