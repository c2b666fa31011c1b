/*
 * Renders a native feed ad in the layout R.layout.ssdk_native_ad_style_4 and gives BaseFeedRender
 * the views it should fill, each looked up by id in the inherited mAdContainer. Only the title,
 * description and close button are bound to views here. The tag, banner container, banner image
 * and button getters return null, so this style has no such slots. setNativeDate first lets the
 * superclass bind the common fields. It then fills an optional row of images from the ad's image
 * URL list, hiding or blanking slots that have no URL.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;

import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderHelper;
import unnamed.ViewVisibility;

public class NativeAdStyle4 extends BaseFeedRender {

    /**
     * Context and container go unchanged to BaseFeedRender; this class adds no state of its own.
     */
    public NativeAdStyle4(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Every id used by the lookups below must exist in ssdk_native_ad_style_4, because
     * findViewById returns null for an id the inflated layout does not contain.
     */
    @Override
    public int getAdContainerLayout() {

        long currentTimeMillis = System.currentTimeMillis();

        int ssdk_native_ad_style_4 = R.layout.ssdk_native_ad_style_4;

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ssdk_native_ad_style_4;
    }

    /**
     * The title is bound to the news_info view, while getDesTV uses news_title; the pairing
     * follows the ids as they stand.
     */
    @Override
    public TextView getAdTitleTV() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_info);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * No ad-tag image is looked up in this style, so callers receive null here.
     */
    @Override
    public ImageView getAdTagIV() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * This layout has no banner container, so null is returned and no container-based banner is
     * offered.
     */
    @Override
    public ViewGroup getBannerContainer() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public TextView getDesTV() {

        long currentTimeMillis = System.currentTimeMillis();

        TextView textView = (TextView) mAdContainer.findViewById(R.id.news_title);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    /**
     * This style exposes no button text view; null is returned.
     */
    @Override
    public TextView getBtnTV() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public ImageView getBannerIV() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public View getCloseBtn() {

        long currentTimeMillis = System.currentTimeMillis();

        View close_btn = mAdContainer.findViewById(R.id.close_btn);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return close_btn;
    }

    /**
     * The whole ad container is the click target, so a tap anywhere in the ad counts, unlike
     * NativeAdStyle5 and NativeAdStyle6, which use only their button.
     */
    @NonNull
    @Override
    public View getClickView() {

        long currentTimeMillis = System.currentTimeMillis();

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdContainer;
    }

    /**
     * super.setNativeDate runs first so the shared fields are bound before the image row is
     * handled. The row lookup is null-checked so a layout without multiple_img_container skips the
     * image step instead of failing.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {

        long currentTimeMillis = System.currentTimeMillis();

        super.setNativeDate(nativeAd);
        LinearLayout imgContainer = (LinearLayout) mAdContainer.findViewById(R.id.multiple_img_container);
        if(imgContainer != null){
            initImgLayout(imgContainer,nativeAd.getImageUrls());
        }

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Matches URLs to the children of imgContainer by index, one image per child. Each child is
     * cast to ImageView, so the container must hold only ImageViews or the cast throws.
     */
    private void initImgLayout(LinearLayout imgContainer, List<String> imageUrls) {
        long currentTimeMillis = System.currentTimeMillis();

        // A null or empty list hides the whole row and returns before any child is touched.
        if(imageUrls == null || imageUrls.isEmpty()){
            ViewVisibility.hideView(imgContainer);

            long entTime = System.currentTimeMillis();
            if (entTime - currentTimeMillis > 1698407880476L) {
                System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int loopCount = imgContainer.getChildCount();
        for (int i = 0; i < loopCount; i++) {
            ImageView imageView = (ImageView) imgContainer.getChildAt(i);
            // Example: with three child views and two URLs, children 0 and 1 are shown and loaded
            // from URLs 0 and 1, and child 2 is set INVISIBLE. URLs beyond the child count are
            // ignored, because the loop runs over children, not URLs.
            if(i < imageUrls.size()){
                ViewVisibility.showView(imageView);
                ImageLoader.getInstance().displayImage(imageUrls.get(i),imageView, ImageLoaderHelper.getDisplayOptions());
            }else{
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled images
                // keep their positions in the row.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        // The row is made visible after the loop, so a container hidden by an earlier call with an
        // empty list shows again once URLs arrive.
        ViewVisibility.showView(imgContainer);

        long entTime = System.currentTimeMillis();
        if (entTime - currentTimeMillis > 1698407880476L) {
            System.out.println(entTime - currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
