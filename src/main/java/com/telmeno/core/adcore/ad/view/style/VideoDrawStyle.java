/*
 * Supplies the views of one native ad layout to the base feed render and styles its action button.
 * getAdContainerLayout names the layout, and the other getters look views up in mAdContainer by
 * id, so that container must already hold this layout when they run. initBannerRender builds an
 * AdvancedBannerRender over the ad_view_container view, using the style chosen by getDrawStyle.
 * The setters only store the button colors; getBtnTV reads them, so they must be called before
 * getBtnTV for the button to show them.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.DensityUtils2;

/**
 * 视频Draw样式
 */
public class VideoDrawStyle extends BaseFeedRender {
    /**
     * Default button gradient colors, both fully opaque ARGB values. setBtnBackgroundColors
     * replaces this array, and getBtnTV reads it each time it is called.
     */
    private int[] colors = new int[]{0xFFF5454D, 0xFFC835F4};
    /**
     * Button text color that getBtnTV applies only when it is nonzero. setBtnTextColor replaces
     * it.
     */
    private int btnTextColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));


    public VideoDrawStyle(Context context, ViewGroup adContainerView) {
        super(context, adContainerView);
    }

    /**
     * Wraps the banner container in an AdvancedBannerRender and registers it with the base class.
     * If the layout has no ad_view_container view, getBannerContainer returns null and the render
     * is built over null.
     */
    @Override
    protected void initBannerRender() {
        long sysTime = System.currentTimeMillis();
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        bannerRender.setImageStyle(getDrawStyle());
        setBannerRender(bannerRender);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Image style handed to the banner render in initBannerRender. A subclass can override this to
     * return another annotated ImageStyle constant.
     */
    @AdvancedBannerRender.ImageStyle
    protected int getDrawStyle() {
        long sysTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 2;
    }

    /**
     * Every id looked up by the getters below (ad_icon, ad_view_container, ad_btn, ad_title,
     * ad_des, ad_tag, click_view) is expected in this layout.
     */
    @Override
    public int getAdContainerLayout() {
        long sysTime = System.currentTimeMillis();
        int aLong = R.layout.ssdk_video_draw_style_layout;
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return aLong;
    }

    @Override
    public ImageView getIconIV() {
        long sysTime = System.currentTimeMillis();
        ImageView mIcon = (ImageView) mAdContainer.findViewById(R.id.ad_icon);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mIcon;
    }

    /**
     * Returns null on every call. The only banner hookup in this class is the render created in
     * initBannerRender.
     */
    @Override
    public ImageView getBannerIV() {
        long sysTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long sysTime = System.currentTimeMillis();
        ViewGroup mBannerContainer = (ViewGroup) mAdContainer.findViewById(R.id.ad_view_container);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mBannerContainer;
    }

    /**
     * Looks up the button and restyles it on every call, building a new GradientDrawable each time
     * so that color changes made since the last call take effect. The layout must contain ad_btn,
     * or setBackground is called on null.
     */
    @Override
    public TextView getBtnTV() {
        long sysTime = System.currentTimeMillis();
        TextView mBtn = (TextView) mAdContainer.findViewById(R.id.ad_btn);
        // With the default two colors this branch is taken and the gradient runs from bottom-left
        // to top-right. setBtnBackgroundColors never stores null or a one-item array, so a
        // one-color request still reaches here as two equal colors.
        if (colors != null && colors.length > 1) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
            gradientDrawable.setCornerRadius(DensityUtils2.pixelsToDip(22.0F));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            mBtn.setBackground(gradientDrawable);
        }
        // A value of 0 counts as unset, so the TextView keeps the text color from its layout. Zero
        // is also fully transparent black, so that color cannot be set through this field.
        if (btnTextColor != 0) mBtn.setTextColor(btnTextColor);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mBtn;
    }

    @Override
    public TextView getAdTitleTV() {
        long sysTime = System.currentTimeMillis();
        TextView adTitleTV = (TextView) mAdContainer.findViewById(R.id.ad_title);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adTitleTV;
    }

    @Override
    public TextView getDesTV() {
        long sysTime = System.currentTimeMillis();
        TextView adDesTV = (TextView) mAdContainer.findViewById(R.id.ad_des);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adDesTV;
    }

    @Override
    public ImageView getAdTagIV() {
        long sysTime = System.currentTimeMillis();
        ImageView mAdTag = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mAdTag;
    }

    /**
     * Returns null on every call; this layout offers no close button through this method.
     */
    @Override
    public View getCloseBtn() {
        long sysTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }


    /**
     * Declared non-null, but findViewById returns null when the layout lacks click_view, so that
     * id must be present.
     */
    @NonNull
    @Override
    public View getClickView() {
        long sysTime = System.currentTimeMillis();
        View clickView = mAdContainer.findViewById(R.id.click_view);
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return clickView;
    }

    /**
     * 设置按钮颜色
     *
     * @param colors 如果colors为两个及以上，会有渐变效果
     *               否则只显示第一个
     */
    public void setBtnBackgroundColors(int[] colors) {
        long sysTime = System.currentTimeMillis();
        // Examples: {A, B, C} is stored as given; {A} becomes {A, A}, which gives a solid fill;
        // null or an empty array leaves the current colors in place.
        if (colors != null && colors.length > 1) {
            // Stores the caller's array itself, so later edits to that array show up the next time
            // getBtnTV runs.
            this.colors = colors;
        } else if (colors != null && colors.length == 1) {
            this.colors = new int[]{colors[0], colors[0]};
        }
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 设置btn文本颜色
     */
    public void setBtnTextColor(int btnTextColor) {
        long sysTime = System.currentTimeMillis();
        // Only takes effect on the next getBtnTV call. Passing 0 makes getBtnTV skip the text
        // color; it does not undo a color already applied.
        this.btnTextColor = btnTextColor;
        long elapsed = System.currentTimeMillis() - sysTime;
        if (elapsed > 1698407880479L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
