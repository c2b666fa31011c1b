/*
 * Fills one native ad's data into an inflated template view, then hands that view and its
 * clickable parts to the ad object. The constructor inflates the layout a subclass chooses and
 * sets up an image banner renderer. Setters store flags and extra names that setNativeDate reads
 * later. setNativeDate fills the title, discount, ad tag, button, description, banner, an optional
 * shake layer and the icon. Most of these steps run only when the subclass supplies the matching
 * view, and a null view is skipped rather than failing. Last, it tags the container and passes it
 * with the click views to the ad.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.BannerRender;
import com.telmeno.core.adcore.ad.view.banner_render.ImageBannerRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseNativeAd;
import unnamed.ImageLoaderHelper;
import unnamed.LogUtil;
import unnamed.ViewVisibility;

/**
 * 渲染Render基类
 */
public abstract class BaseNativeAdRender implements INativeAdRender {

    protected static final boolean SHOW_AD_MARQUEE_VIEW = false;

    protected static final boolean SHOW_BUTTON = true;

    /**
     * Root view inflated from getAdContainerLayout(). getAdContainer returns it, and setNativeDate
     * uses it as the privacy container and as the fallback banner container.
     */
    protected ViewGroup mAdContainer;

    /**
     * Holds the application context rather than the one passed in, so the renderer keeps no
     * reference to the caller's context. Inflation in the constructor still uses the passed
     * context.
     */
    private Context mContext;
    /**
     * Stays null unless initBannerRender found a banner ImageView or a subclass called
     * setBannerRender. setNativeDate skips banner rendering when it is null.
     */
    protected BannerRender mBannerRender;
    /**
     * Only compared against 51 in setNativeDate, to choose the overlay shake layer when no shake
     * container exists.
     */
    private int adStyle;
    protected boolean wrapHeight;
    boolean needDisplayMarquee;
    boolean mEnableDownloadGuide;
    /**
     * False by default; setNativeDate adds a shake layer only when this is true.
     */
    private boolean enableShakeView;

    /**
     * Filled by setExtraInfos. Both stay null until a non-empty map is given, and getExtraInfoText
     * prefers appName.
     */
    private String appName;
    private String developerName;

    /**
     * Calls the overridable getAdContainerLayout, and through initBannerRender getBannerIV, before
     * any subclass constructor body runs. Overrides therefore must not depend on subclass fields.
     * The container is inflated without being attached; parentContainer only supplies its layout
     * params.
     */
    public BaseNativeAdRender(Context context, ViewGroup parentContainer) {
        mContext = context.getApplicationContext();
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(),
                parentContainer, false);
        initBannerRender();
    }

    /**
     * Waits for the next layout pass so the banner has a measured size and position. It then
     * inflates the shake layer into the banner's parent and lays it over the banner with the same
     * width, height, X and Y. The banner container and its parent must both be non-null
     * ViewGroups.
     */
    private void addShakeViewWhenCustomRender() {
        long enterMethodTime = System.currentTimeMillis();
        LogUtil.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ViewGroup bannerContainer = getBannerContainer();
        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long onGlobalLayout = System.currentTimeMillis();
                // Removing the listener first means the body runs once, so later layout passes do
                // not stack another shake layer each time.
                bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup parent = (ViewGroup) bannerContainer.getParent();
                View shakeLayer = LayoutInflater.from(bannerContainer.getContext()).inflate(R.layout.ssdk_layout_shake_layer, parent, false);
                // Sizes the layer from the measured banner; for example, a 720x400 banner gets a
                // 720x400 layer.
                parent.addView(shakeLayer, new ViewGroup.LayoutParams(bannerContainer.getMeasuredWidth(), bannerContainer.getMeasuredHeight()));
                // Copies the banner's position in its parent (left plus translation) so the layer
                // covers it exactly.
                shakeLayer.setX(bannerContainer.getX());
                shakeLayer.setY(bannerContainer.getY());
                long onGlobalLayoutTimeCost = (System.currentTimeMillis() - onGlobalLayout);
                if (onGlobalLayoutTimeCost > 1698407880462L) { System.out.println(onGlobalLayoutTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Prefers the ad title; a null or empty title falls back to the app or developer name.
     */
    private String getDesc(BaseNativeAd<?> ad) {
        long enterMethodTime = System.currentTimeMillis();
        String desc = ad.getAdTitle();
        if (TextUtils.isEmpty(desc)) {
            desc = getExtraInfoText();
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return desc;
    }

    /**
     * Returns appName when it is non-empty, else developerName even if that is null or empty. A
     * caller may therefore get null when setExtraInfos was never called with a non-empty map.
     */
    private String getExtraInfoText() {
        long enterMethodTime = System.currentTimeMillis();
        String text = "";
        if (!TextUtils.isEmpty(appName)) {
            text = appName;
        } else {
            text = developerName;
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return text;
    }

    /**
     * Uses the ad's main image URL string as the title text when it is non-empty; otherwise uses
     * the extra-info text.
     */
    private String getTitle(BaseNativeAd<?> ad) {
        long enterMethodTime = System.currentTimeMillis();
        String title = ad.getMainImageUrl();
        if (TextUtils.isEmpty(title)) {
            title = getExtraInfoText();
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return title;
    }

    /**
     * Filters out nulls so subclass getters that return null never enter the click list.
     */
    protected void checkAndSetView(List<View> dst, View src) {
        long enterMethodTime = System.currentTimeMillis();
        if (null != src) {
            dst.add(src);
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Unchecked cast: the caller's T must match the inflated root type, or a ClassCastException
     * surfaces at the call site.
     */
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return (T) mAdContainer;
    }

    /**
     * The default has no discount view, so setNativeDate skips the placement text unless a
     * subclass overrides this.
     */
    protected TextView getAdDiscountTV() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return null;
    }

    public BannerRender getBannerRender() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return mBannerRender;
    }

    /**
     * Collects views in a fixed order (button, banner container, icon, title, description, extra
     * click view), skipping nulls. With only a button and a title present, it returns a two-item
     * list.
     */
    protected List<View> getClickViews() {
        long enterMethodTime = System.currentTimeMillis();
        List<View> views = new ArrayList<>();
        checkAndSetView(views, getBtnTV());
        checkAndSetView(views, getBannerContainer());
        checkAndSetView(views, getIconIV());
        checkAndSetView(views, getAdTitleTV());
        checkAndSetView(views, getDesTV());
        checkAndSetView(views, getClickView());
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return views;
    }

    @Override
    public Context getContext() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return mContext;
    }

    /**
     * Returns null by default, which makes setNativeDate skip icon loading entirely.
     */
    @Override
    public ImageView getIconIV() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return null;
    }

    /**
     * Null by default, so setNativeDate falls back to the overlay path for style 51, or adds no
     * shake layer at all.
     */
    @Nullable
    public ViewGroup getShakeContainer() {
        long enterMethodTime = System.currentTimeMillis();
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return null;
    }

    /**
     * Runs from the constructor. A non-null banner ImageView gets an ImageBannerRender; otherwise
     * mBannerRender stays null.
     */
    protected void initBannerRender() {
        long enterMethodTime = System.currentTimeMillis();
        ImageView bannerImageView = getBannerIV();
        if (bannerImageView != null) {
            setBannerRender(new ImageBannerRender(bannerImageView));
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void setAdStyle(int adStyle) {
        long enterMethodTime = System.currentTimeMillis();
        this.adStyle = adStyle;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * The last value set wins; setNativeDate renders with whichever renderer is set when it runs.
     */
    protected void setBannerRender(BannerRender bannerRender) {
        long enterMethodTime = System.currentTimeMillis();
        mBannerRender = bannerRender;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * 设置是否是marquee状态
     *
     * @param needDisplayMarquee
     */
    @Override
    public void setDisplayMarquee(boolean needDisplayMarquee) {
        long enterMethodTime = System.currentTimeMillis();
        this.needDisplayMarquee = needDisplayMarquee;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void setEnableDownloadGuide(boolean mEnableDownloadGuide) {
        long enterMethodTime = System.currentTimeMillis();
        this.mEnableDownloadGuide = mEnableDownloadGuide;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * A null or empty map leaves the stored names unchanged, so earlier values survive. A
     * non-empty map overwrites both names, and a missing key gives null.
     */
    public void setExtraInfos(Map<String, String> extraInfos) {
        long enterMethodTime = System.currentTimeMillis();
        if (extraInfos != null && extraInfos.size() > 0){
            appName = extraInfos.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            developerName = extraInfos.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + developerName);
        }
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> ad) {
        long enterMethodTime = System.currentTimeMillis();
        LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null ad returns early with nothing filled or bound.
        if (ad == null) {
            long setNativeDateTimeCost = (System.currentTimeMillis() - enterMethodTime);
            if (setNativeDateTimeCost > 1698407880463L) { System.out.println(setNativeDateTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }
        // 广告标题
        TextView titleTV = getAdTitleTV();
        if (titleTV != null) {
            titleTV.setText(getTitle(ad));
        }

        // 广告优惠信息
        TextView placementTV = getAdDiscountTV();
        // An empty placement hides the view with GONE so it takes no space.
        if (placementTV != null) {
            String placement = ad.getAdPlacement();
            if (TextUtils.isEmpty(placement)) {
                placementTV.setVisibility(View.GONE);
            } else {
                placementTV.setVisibility(View.VISIBLE);
                placementTV.setText(placement);
            }
        }

        // 加载广告商标图标
        if (ad.getAdIconRes() != 0) {
            //自定义資源
            ImageView adTagIV = getAdTagIV();
            // A non-zero resource id wins over the URL in getAdPosition; showView still runs on
            // the tag view whether or not it is null.
            if (adTagIV != null) {
                adTagIV.setImageResource(ad.getAdIconRes());
            }
            ViewVisibility.showView(adTagIV);
        } else if(!TextUtils.isEmpty(ad.getAdPosition())) {
            //url
            ImageView adTagIV = getAdTagIV();
            if (adTagIV != null) {
                // Loads the tag image asynchronously from the URL held in getAdPosition, using the
                // shared display options.
                ImageLoader.getInstance().displayImage(ad.getAdPosition(), adTagIV, ImageLoaderHelper.getDisplayOptions());
            }
            ViewVisibility.showView(adTagIV);
        } else {
            // Reached only when the resource id is 0 and getAdPosition is null or empty.
            ViewVisibility.hideView(getAdTagIV());
        }

        TextView btnTV = getBtnTV();
        if (btnTV != null) {
            // The call-to-action text is set as given, even when it is null or empty.
            btnTV.setText(ad.getCallToAction());
        }

        TextView desTV = getDesTV();
        if (desTV != null) {
            desTV.setText(getDesc(ad));
        }

        // The renderer picks how to draw the ad's image content; without one, no banner image is
        // set here.
        if (mBannerRender != null) {
            // 设置不同类型的广告图片
            mBannerRender.render(ad);
        }

        // A subclass shake container takes priority, and the layer is inflated straight into it.
        // Only without one does style 51 overlay the banner after layout.
        if (enableShakeView) {
            ViewGroup shakeContainer = getShakeContainer();
            if (null != shakeContainer) {
                LayoutInflater.from(shakeContainer.getContext()).inflate(R.layout.ssdk_layout_shake_layer, shakeContainer, true);
            } else if (adStyle == 51) {
                addShakeViewWhenCustomRender();
            }
        }
        // icon
        ImageView adIcon = getIconIV();
        if (null != adIcon) {
            String icon = ad.getIconUrl();
            // A null or empty icon URL falls back to the first entry of the image list when that
            // list has any items.
            if (TextUtils.isEmpty(icon)){
                //容错处理：获取数据源中的第一张图
                List<String> urls = ad.getImageUrls();
                if (urls != null && urls.size() > 0) {
                    icon = urls.get(0);
                }
            }
            if (icon != null){
                adIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(icon, adIcon, ImageLoaderHelper.getDisplayOptions());
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout
                // does not shift.
                adIcon.setVisibility(View.INVISIBLE);
            }
        }

        // templates without a banner area (styles 4, 24) bind the whole ad container
        ViewGroup bannerContainer = getBannerContainer() != null ? getBannerContainer() : getAdContainer();
        // Stores the layout id and this renderer on the bound container, so code holding only the
        // view can recover both.
        bannerContainer.setTag(R.id.tag_layout_id, getAdContainerLayout());
        bannerContainer.setTag(R.id.tag_native_render, this);
        // Click views come from the same getters used above, after every field has been filled.
        List<View> clickViews = getClickViews();
        ViewGroup privacyContainer = getAdContainer();
        // The ad receives this renderer first, then the banner and ad containers, then the click
        // views registered against the banner container.
        ad.setAdRender(this);
        ad.bindAdView(bannerContainer, privacyContainer);
        ad.registerViews(bannerContainer, clickViews);
        long setNativeDateTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (setNativeDateTimeCost > 1698407880463L) { System.out.println(setNativeDateTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public void setShakeEnable(boolean enableShakeView) {
        long enterMethodTime = System.currentTimeMillis();
        // Read only when setNativeDate runs, so it must be set before that call to take effect.
        this.enableShakeView = enableShakeView;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        long enterMethodTime = System.currentTimeMillis();
        // Stored for subclasses; nothing in setNativeDate reads it.
        this.wrapHeight = wrapHeight;
        long enterMethodTimeCost = (System.currentTimeMillis() - enterMethodTime);
        if (enterMethodTimeCost > 1698407880463L) { System.out.println(enterMethodTimeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

}
