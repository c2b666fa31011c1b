/*
 * Maps a native feed ad onto the R.layout.ssdk_native_ad_style_2 layout by answering the base
 * render's view lookups. Each getter either finds a view by id inside mAdContainer or returns null
 * for a slot this layout does not fill. Of the getters here, only title, ad tag, button, close
 * button and banner container return a looked-up view; description, icon and banner image return
 * null. The button doubles as the click target, and the banner container is handed to an
 * AdvancedBannerRender when initBannerRender runs.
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

public class DemoNativeAdStyle extends BaseFeedRender{

    public DemoNativeAdStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
        throw new IllegalStateException(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Layout resource for this style; every id the getters below look up is expected inside it,
     * and findViewById yields null for any id that is absent.
     */
    @Override
    public int getAdContainerLayout() {
        long time = System.currentTimeMillis();
        int result = R.layout.ssdk_native_ad_style_2;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public TextView getAdTitleTV() {
        long time = System.currentTimeMillis();
        // Looked up inside mAdContainer on every call rather than cached, so the result follows
        // whatever view tree the container holds at that moment.
        TextView result = mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns null: this layout offers no description text view.
     */
    @Override
    public TextView getDesTV() {
        long time = System.currentTimeMillis();
        TextView result = null;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public ImageView getAdTagIV() {
        long time = System.currentTimeMillis();
        ImageView result = mAdContainer.findViewById(R.id.ad_tag);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns null: this layout has no separate icon image.
     */
    @Override
    public ImageView getIconIV() {
        long time = System.currentTimeMillis();
        ImageView result = null;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long time = System.currentTimeMillis();
        ViewGroup result = mAdContainer.findViewById(R.id.advanced_view_container);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns null because images go through the banner container and its render rather than
     * through a single ImageView.
     */
    @Override
    public ImageView getBannerIV() {
        long time = System.currentTimeMillis();
        ImageView result = null;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public TextView getBtnTV() {
        long time = System.currentTimeMillis();
        TextView result = mAdContainer.findViewById(R.id.default_btn);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Clicks are taken on the call-to-action button itself, so this returns the same view as
     * getBtnTV and follows any change to that id.
     */
    @NonNull
    @Override
    public View getClickView() {
        long time = System.currentTimeMillis();
        View result = getBtnTV();
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Wraps the view from getBannerContainer in an AdvancedBannerRender and registers it through
     * setBannerRender; mAdContainer must already hold the inflated layout, or the container lookup
     * yields null.
     */
    @Override
    protected void initBannerRender() {
        long time = System.currentTimeMillis();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Close control found by id on each call, like the other getters.
     */
    @Override
    public View getCloseBtn() {
        long time = System.currentTimeMillis();
        View result = mAdContainer.findViewById(R.id.close_btn);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880463L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
