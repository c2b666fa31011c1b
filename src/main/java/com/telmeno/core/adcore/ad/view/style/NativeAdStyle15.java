/*
 * Supplies the views for native ad style 15 to the inherited BaseFeedRender logic. It fills the
 * title, description and button from mAdContainer, and its ad tag, banner image and close getters
 * return null. The banner goes into news_single_img through an AdvancedBannerRender that also
 * receives a corner size from resources. As in style 12, the button is the only click target, but
 * here title and description read news_title and news_info respectively.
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

public class NativeAdStyle15 extends BaseFeedRender {


    public NativeAdStyle15(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    protected void initBannerRender() {
        // The two timestamps bracket the work; the print below runs only when the elapsed
        // milliseconds exceed the fixed threshold.
        long ll = System.currentTimeMillis();
        // getDimensionPixelSize turns ad_style_15_corner into whole pixels for the current
        // density, so the corner value can differ between screens; getContext must be valid here.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getAdContainerLayout() {
        long ll = System.currentTimeMillis();
        // Resource id only; each id looked up below has to exist in the view held by mAdContainer.
        int i = R.layout.ssdk_native_ad_style_15;
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    @Override
    public ImageView getAdTagIV() {
        long ll = System.currentTimeMillis();
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long ll = System.currentTimeMillis();
        // Looked up again on each call; null if absent, ClassCastException if news_single_img is
        // not a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.news_single_img);
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        long ll = System.currentTimeMillis();
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Null because the banner image is placed into the container by AdvancedBannerRender.
        return null;
    }

    @Override
    public TextView getAdTitleTV() {
        long ll = System.currentTimeMillis();
        // Title from news_title and description from news_info, the opposite of style 12.
        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_title);
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return textView;
    }

    @Override
    public TextView getDesTV() {
        long ll = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_info);
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return textView;
    }

    @Override
    public TextView getBtnTV() {
        long ll = System.currentTimeMillis();
        // getClickView calls this, so this lookup also decides the click target.
        TextView textView = (TextView) mAdContainer.findViewById(R.id.tv_btn);
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return textView;
    }

    @NonNull
    @Override
    public View getClickView() {
        long ll = System.currentTimeMillis();
        // Only the button receives clicks; with @NonNull, tv_btn must be in the layout.
        TextView btnTV = getBtnTV();
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return btnTV;
    }

    @Override
    public View getCloseBtn() {
        long ll = System.currentTimeMillis();
        long ll2 = System.currentTimeMillis();
        if (ll2 - ll > 1698407880471L) System.out.println(ll2 - ll + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Null: this style has no close control.
        return null;
    }
}
