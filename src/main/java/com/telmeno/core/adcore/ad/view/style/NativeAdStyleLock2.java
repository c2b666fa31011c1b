/*
 * Supplies the views for one native feed ad style: it names the ssdk_native_ad_style_locker2
 * layout and looks up the title, icon, ad tag, description, button and close views in the
 * inherited mAdContainer by id. The banner area is not an ImageView here. Instead,
 * initBannerRender installs an AdvancedBannerRender over the banner_container group, and the
 * button text view also serves as the click target. Every lookup dereferences mAdContainer, so the
 * container must already hold this layout before any getter or initBannerRender runs.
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

public class NativeAdStyleLock2 extends BaseFeedRender {
    /**
     * Passes context and parent straight to BaseFeedRender and keeps no state of its own.
     */
    public NativeAdStyleLock2(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        // The getters below search the children of this layout, so any id renamed in that XML must
        // also change in the R.id lookups here.
        int layout = R.layout.ssdk_native_ad_style_locker2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // The cast throws ClassCastException if banner_container is not a ViewGroup in the layout,
        // and findViewById gives null if the id is absent.
        ViewGroup container = (ViewGroup) mAdContainer.findViewById(R.id.banner_container);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return container;
    }


    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }



    /**
     * This style has no banner ImageView, because banner content goes through the render built in
     * initBannerRender, so callers get null and must check for it.
     */
    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        // Like the other lookups, this returns null when the layout has no view with this id, and
        // the cast fails if that view is not an ImageView.
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.icon);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }



    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.des);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        // The button is the click target, so the @NonNull promise holds only while the layout
        // contains R.id.btn, since findViewById otherwise yields null.
        TextView btnTV = getBtnTV();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btnTV;
    }

    @Override
    protected void initBannerRender() {
        long start = System.currentTimeMillis();
        // getBannerContainer is called at this point, so mAdContainer must already be set, and the
        // render is bound to the container found now rather than to any later one.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        // Kept as a plain View, so any view type with id close_btn works without a cast.
        View view = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880477L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
