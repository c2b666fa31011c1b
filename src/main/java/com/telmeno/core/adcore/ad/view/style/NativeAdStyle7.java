/*
 * Binds a native ad layout to the view roles that BaseFeedRender asks for, where each overridden
 * getter looks up one child of mAdContainer by resource id. initBannerRender wraps the frame
 * returned by getBannerContainer in an AdvancedBannerRender. Every lookup reads mAdContainer, so
 * the getters only find views once that container holds the layout named by getAdContainerLayout.
 * The call-to-action text view doubles as the click target, and no fixed banner ImageView is
 * exposed. Each overridden method measures its own body with System.currentTimeMillis and prints
 * only when that difference exceeds a fixed constant.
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

public class NativeAdStyle7 extends BaseFeedRender {


    public NativeAdStyle7(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Builds the banner render around the fl_ad_img frame. It relies on mAdContainer already
     * holding the inflated layout, because getBannerContainer searches that container and yields
     * null otherwise.
     */
    @Override
    protected void initBannerRender() {
        long startMillis = System.currentTimeMillis();
        this.setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Names the layout that every getter below searches. Swapping it for another layout requires
     * all the ids used here to exist in the new one, or the getters return null.
     */
    @Override
    public int getAdContainerLayout() {
        long startMillis = System.currentTimeMillis();

        int resCode = R.layout.ssdk_native_ad_style_7;

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return resCode;
    }

    /**
     * The title role is served by the view with id tv_ad_icon_name, the name shown beside the
     * icon. The view with id tv_ad_title is handed out by getDesTV instead.
     */
    @Override
    public TextView getAdTitleTV() {
        long startMillis = System.currentTimeMillis();

        TextView result = mAdContainer.findViewById(R.id.tv_ad_icon_name);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    @Override
    public ImageView getIconIV() {
        long startMillis = System.currentTimeMillis();

        ImageView result = mAdContainer.findViewById(R.id.iv_ad_icon);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startMillis = System.currentTimeMillis();

        ViewGroup result = mAdContainer.findViewById(R.id.fl_ad_img);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * Always null, because this style passes only the fl_ad_img frame to the banner render and
     * keeps no separate banner image view.
     */
    @Override
    public ImageView getBannerIV() {
        long startMillis = System.currentTimeMillis();

        ImageView result = null;

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }


    /**
     * The description role reads the view with id tv_ad_title, so the text in that view is treated
     * as the description.
     */
    @Override
    public TextView getDesTV() {
        long startMillis = System.currentTimeMillis();

        TextView result = mAdContainer.findViewById(R.id.tv_ad_title);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }


    /**
     * Nullable because findViewById returns null when the layout has no fl_shake_group child.
     */
    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        long startMillis = System.currentTimeMillis();

        ViewGroup result = mAdContainer.findViewById(R.id.fl_shake_group);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }


    @Override
    public View getCloseBtn() {
        long startMillis = System.currentTimeMillis();

        View result = mAdContainer.findViewById(R.id.close_btn);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    @Override
    public ImageView getAdTagIV() {
        long startMillis = System.currentTimeMillis();

        ImageView result = mAdContainer.findViewById(R.id.iv_tag);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    @Override
    public TextView getBtnTV() {
        long startMillis = System.currentTimeMillis();

        TextView result = mAdContainer.findViewById(R.id.tv_ad_btn);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * Returns the same tv_ad_btn view as getBtnTV, so the click target is the button itself and
     * not the whole card.
     */
    @Override
    @NonNull
    public View getClickView() {
        long startMillis = System.currentTimeMillis();

        View result = mAdContainer.findViewById(R.id.tv_ad_btn);

        long timeCost = System.currentTimeMillis() - startMillis;

        if (timeCost > 1698407880477L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
