/*
 * Binds the ad layout ssdk_interction_style_4 to the BaseInteractionRender base by looking up each
 * child view by id inside the inherited mAdContainer and returning it from the matching getter.
 * The call-to-action text view and the click view are the same R.id.btn view. setNativeDate hands
 * the ad data to the base class first and then, if the layout has an image view with id banner_2,
 * draws the ad image into it through a fresh ImageBannerRender. getImageStyle reports the fixed
 * style code 1.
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
import com.telmeno.core.adcore.ad.view.banner_render.ImageBannerRender;

import unnamed.BaseNativeAd;

public class InteractionStyle4 extends BaseInteractionRender {

    /**
     * The base constructor receives the container. Every getter below searches mAdContainer, so
     * mAdContainer must be set by the time any getter runs.
     */
    public InteractionStyle4(Context context, ViewGroup container){
        super(context,container);
    }

    @Override
    protected int getImageStyle() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Fixed style code 1, the same value InteractionStyle5 returns.
        return 1;
    }


    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        // The layout resource for this style. The ids looked up by the getters below must exist in
        // it, or those getters return null.
        int layout = R.layout.ssdk_interction_style_4;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        // findViewById returns null when the id is missing from the layout. The cast throws
        // ClassCastException if the view with that id is not an ImageView.
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        // R.id.btn is also returned by getClickView, so one view both shows the call-to-action
        // text and takes the click.
        TextView view = (TextView) mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        // The id is spelled naive_interction_ad_close_btn, unlike the other native_interction ids,
        // and must match the layout exactly.
        View view = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.des);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        // The image view is looked up again on every call. It may be null, and setNativeDate
        // checks for that before rendering.
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.banner_2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = (ViewGroup) mAdContainer.findViewById(R.id.banner_container);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.little_icon);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getCountdownTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        // The @NonNull promise holds only while the layout contains R.id.btn, because findViewById
        // returns null otherwise.
        View view = mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeData) {
        long start = System.currentTimeMillis();
        // The base class handles the ad data first, and this style then adds its banner image.
        super.setNativeDate(nativeData);
        ImageView bannerIV = getBannerIV();
        // A layout without banner_2 skips image rendering instead of handing null to
        // ImageBannerRender.
        if(bannerIV != null){
            // A new render object is built for each call and not kept, so repeated calls repeat
            // the lookup and the rendering.
            ImageBannerRender imageBannerRender = new ImageBannerRender(bannerIV);
            imageBannerRender.render(nativeData);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
