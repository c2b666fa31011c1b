/*
 * Renders another interstitial ad style on R.layout.ssdk_interction_style_13 by pointing the base
 * renderer's view slots at views in mAdContainer. It keeps no cached fields: each getter runs
 * findViewById on every call. There is no countdown view and no banner image, both returned as
 * null, and the button text, the click target and the close button are separate views. Its one
 * extra step, in initBannerRender, sizes the tv_status_bar view to the status bar height.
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

import unnamed.StatusBarUtils;

public class InteractionStyle13 extends BaseInteractionRender {

    public InteractionStyle13(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getImageStyle() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return 1;
    }

    @Override
    public int getAdContainerLayout() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return R.layout.ssdk_interction_style_13;
    }

    /**
     * Runs the base banner setup first, then sets the height of the tv_status_bar view to the
     * status bar height resolved from the app resources; e.g. a resolved 63 gives a 63-pixel-tall
     * view, since LayoutParams heights are in pixels.
     */
    @Override
    protected void initBannerRender() {
        long tmStart= System.currentTimeMillis(); super.initBannerRender();
        View statusBarIv= mAdContainer.findViewById(R.id.tv_status_bar);
        // The layout must contain tv_status_bar, since a null lookup throws here; the height is
        // written into the view's existing LayoutParams object.
        ViewGroup.LayoutParams params = statusBarIv.getLayoutParams();
        params.height = StatusBarUtils.resolveStatusBarHeight(getContext().getResources());
        long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
    @Override
    public ImageView getIconIV() {
        long tmStart= System.currentTimeMillis(); ImageView ret=mAdContainer.findViewById(R.id.iv_ad_icon);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public ImageView getAdTagIV() {
        long tmStart= System.currentTimeMillis(); ImageView ret= mAdContainer.findViewById(R.id.native_interction_ad_tag);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public TextView getAdTitleTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.naive_interction_title_tv);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public TextView getDesTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.naive_interction_subTitle_tv);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    /**
     * Null: this style has no banner image, only the banner container returned below.
     */
    @Override
    public ImageView getBannerIV() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return null;
    }
    @Override
    public ViewGroup getBannerContainer() {
        long tmStart= System.currentTimeMillis(); ViewGroup ret=mAdContainer.findViewById(R.id.advanced_view_container);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    /**
     * Button text goes in tv_action_text, while clicks are taken by a separate view from
     * getClickView, unlike style 12, where one view serves both roles.
     */
    @Override
    public TextView getBtnTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.tv_action_text);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    /**
     * Null: this style offers no countdown text view.
     */
    @Override
    public TextView getCountdownTV() {
     long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return null;
    }

    @Override
    @NonNull
    public View getClickView(){
        long tmStart= System.currentTimeMillis(); View ret=mAdContainer.findViewById(R.id.naive_interction_ad_click_btn);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }

    @Override
    public View getCloseBtn() {
        long tmStart= System.currentTimeMillis(); View ret=mAdContainer.findViewById(R.id.naive_interction_ad_close_btn);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
}
