/*
 * Supplies a second interaction ad style by pointing the render base at layout
 * ssdk_interction_style_2 and resolving each ad element by view id within mAdContainer. Each
 * getter runs findViewById on every call without caching, so it returns null whenever mAdContainer
 * lacks that id. The banner goes into banner_container_inner rather than a fixed ImageView,
 * getBannerIV returns null, and getImageStyle reports style 1 to the base class. The button and
 * the click target are looked up separately under the same id, so they resolve to the same view.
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

public class InteractionStyle2 extends BaseInteractionRender {

    public InteractionStyle2(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        // The tag and close button ids carry their prefixes exactly as spelled in the layout.
        // Renaming either side breaks the lookup silently, returning null with no error.
        ImageView view = mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * 广告大图
     */
    @Override public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The banner is placed in banner_container_inner, and this group is handed out as the
        // banner area instead of an ImageView.
        ViewGroup group = mAdContainer.findViewById(R.id.banner_container_inner);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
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
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.des);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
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
        TextView view = mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * 广告icon图
     */
    @Override public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        ImageView view = mAdContainer.findViewById(R.id.little_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull @Override public View getClickView() {
        long startTime = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * This style exposes a countdown text view; the result is null only if the layout lacks the
     * id.
     */
    @Override public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        TextView view = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    /**
     * Reports image style 1 to the base class instead of configuring a renderer itself; the
     * constant is returned unconditionally.
     */
    @Override protected int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880467L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 1;
    }
}
