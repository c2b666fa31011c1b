/*
 * Lays out an interstitial-style native ad from R.layout.ssdk_interction_style_1, answering the
 * base render's lookups with views found by id in mAdContainer, while the icon and banner image
 * slots return null. Besides title, description, ad tag, button and close button, it exposes a
 * countdown text view and uses a separate title image as the click target. Its image area is
 * driven by a nested BannerRender that holds two containers from the same layout. For each ad,
 * that render fills either a single large image through AdvancedBannerRender or a row of up to
 * three thumbnails loaded with Universal Image Loader.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.telmeno.core.adcore.ad.view.banner_render.BaseBannerRender;

import java.util.List;

import unnamed.DensityUtils2;
import unnamed.ImageLoaderHelper;
import unnamed.BaseNativeAd;
import unnamed.ViewVisibility;

public class InteractionStyle1 extends BaseInteractionRender {

      public InteractionStyle1(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Layout resource whose ids all the getters below rely on; a missing id makes the matching
     * getter return null.
     */
    @Override
    public int getAdContainerLayout() {
        long time = System.currentTimeMillis();
        int result = R.layout.ssdk_interction_style_1;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public TextView getAdTitleTV() {
        long time = System.currentTimeMillis();
        TextView result = mAdContainer.findViewById(R.id.naive_interction_title_tv);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public TextView getDesTV() {
        long time = System.currentTimeMillis();
        TextView result = mAdContainer.findViewById(R.id.naive_interction_subTitle_tv);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public ImageView getAdTagIV() {
        long time = System.currentTimeMillis();
        ImageView result = mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public ImageView getIconIV() {
        long time = System.currentTimeMillis();
        ImageView result = null;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * The view with id naive_interction_bigimg_iv is used as a ViewGroup because it becomes the
     * host for AdvancedBannerRender in the single-image case.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long time = System.currentTimeMillis();
        ViewGroup result = mAdContainer.findViewById(R.id.naive_interction_bigimg_iv);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public ImageView getBannerIV() {
        long time = System.currentTimeMillis();
        ImageView result = null;
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public TextView getBtnTV() {
        long time = System.currentTimeMillis();
        TextView result = mAdContainer.findViewById(R.id.naive_interction_ad_click_btn);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Clicks are bound to the title image view, not to the button returned by getBtnTV.
     */
    @NonNull
    @Override
    public View getClickView() {
        long time = System.currentTimeMillis();
        View result = mAdContainer.findViewById(R.id.interction_title_img);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public View getCloseBtn() {
        long time = System.currentTimeMillis();
        View result = mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Countdown text view found by id in the same layout; the feed style has no such getter.
     */
    @Override
    public TextView getCountdownTV() {
        long time = System.currentTimeMillis();
        TextView result = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    protected void initBannerRender() {
        long time = System.currentTimeMillis();
        // Both containers come from the already inflated mAdContainer. The generic findViewById
        // takes its type from the LinearLayout constructor parameter, so
        // naive_interction_little_img_container must name a LinearLayout or a ClassCastException
        // follows.
        setBannerRender(new BannerRender(getBannerContainer(),mAdContainer.findViewById(R.id.naive_interction_little_img_container)));
        long time2 =(System.currentTimeMillis() - time);
        if (time2 > 1698407880465L) {
            System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Chooses per ad between two image areas held for its lifetime: simpleBannerContainer for one
     * large image and multBannerContainer for a strip of thumbnails.
     */
    private static class BannerRender extends BaseBannerRender {

        private ViewGroup simpleBannerContainer;
        private LinearLayout multBannerContainer;
        /**
         * Display options fetched once in the constructor and reused for every thumbnail load.
         */
        private DisplayImageOptions mImageLoaderOpt;

        public BannerRender(ViewGroup simpleBannerContainer,LinearLayout multBannerContainer) {
            mImageLoaderOpt = ImageLoaderHelper.getDisplayOptions();
            this.simpleBannerContainer = simpleBannerContainer;
            this.multBannerContainer = multBannerContainer;
        }

        // Several images are shown as a row of thumbnails, otherwise a single big image.
        @Override
        public void render(BaseNativeAd<?> data) {
            long time = System.currentTimeMillis();
            // A null ad renders nothing and leaves both containers as they were. Example: a list
            // of two URLs takes the thumbnail path, while a null, empty or single-entry list falls
            // back to the big image.
            if (data != null) {
                List<String> urls = data.getImageUrls();
                if (urls != null && urls.size() > 1) {
                    renderSmallImgLayout(data);
                } else {
                    renderBigImgLayout(data);
                }
            }
            long time2 =(System.currentTimeMillis() - time);
            if (time2 > 1698407880464L) {
                System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }

        private void renderBigImgLayout(BaseNativeAd<?> data) {
            long time = System.currentTimeMillis();
            // A fresh AdvancedBannerRender is built on each call around simpleBannerContainer and
            // set to image style 1. It is given the whole ad, and the container is then passed to
            // ViewVisibility.showView.
            AdvancedBannerRender render = new AdvancedBannerRender(simpleBannerContainer);
            render.setImageStyle(1);
            render.render(data);
            ViewVisibility.showView(simpleBannerContainer);
            long time2 =(System.currentTimeMillis() - time);
            if (time2 > 1698407880464L) {
                System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }

        /**
         * Caps the thumbnail row; URLs past this count are never read.
         */
        private static final int MAX_SMALL_IMG_COUNT = 3;
        private void renderSmallImgLayout(BaseNativeAd<?> data) {
            long time = System.currentTimeMillis();
            LinearLayout container = multBannerContainer;
            // With no thumbnail container this is a no-op: nothing is cleared, added or shown.
            if (container == null) {
                long time2 =(System.currentTimeMillis() - time);
                if (time2 > 1698407880465L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return ;
            }
            // Clearing first stops repeated renders from stacking old thumbnails beside new ones.
            container.removeAllViews();
            List<String> urls = data.getImageUrls();
            // Example: five URLs give count 3, so only indices 0 to 2 are read. A blank entry in
            // that range is skipped without pulling in a later URL, so a, blank, b, c yields two
            // thumbnails.
            int count = Math.min(urls.size(), MAX_SMALL_IMG_COUNT);
            for (int i = 0; i < count; i++) {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    ImageView img = new ImageView(container.getContext());
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setBackgroundColor(container.getContext().getResources().getColor(R.color.ssdk_naive_interction_ad_img_bg));
                    // The view is added before its params are read because addView without params
                    // gives it the LinearLayout's default LinearLayout.LayoutParams. Read earlier,
                    // getLayoutParams would return null and there would be nothing to adjust.
                    container.addView(img);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Each thumbnail fills the row height, with its width and side margins sized
                    // through DensityUtils2.pixelsToDip.
                    params.width = DensityUtils2.pixelsToDip(104.0f);
                    params.setMargins(DensityUtils2.pixelsToDip(2.5f), 0, DensityUtils2.pixelsToDip(2.0f), 0);
                    img.setLayoutParams(params);
                    // Universal Image Loader loads the bitmap asynchronously, so the ImageView
                    // first shows only its background colour until the image arrives.
                    ImageLoader.getInstance().displayImage(url, img, mImageLoaderOpt);
                }
            }
            // The container is shown even when every URL in range was blank and no thumbnail was
            // added.
            ViewVisibility.showView(container);
            long time2 =(System.currentTimeMillis() - time);
            if (time2 > 1698407880465L) {
                System.out.println(time2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }

    }

}
