/*
 * Binds a second interstitial ad layout to the shared render base, like InteractionStyle10 but
 * with a smaller layout. It has no icon and no title view, so those getters return null. The
 * description comes from sceneadsdk_sub_title. The pulse never grows the button past its natural
 * size. The bottom_btn widget is cached in the constructor and serves as the click view, the
 * button text view and the target of the call-to-action text.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;

public class InteractionStyle11 extends BaseInteractionRender {
    /**
     * The single bottom button that carries the animation, the click handling and the
     * call-to-action text.
     */
    private final TextView mBottomBtn;

    public InteractionStyle11(Context context, ViewGroup adContainer) {
        // The lookups below depend on the base constructor having set mAdContainer first.
        super(context, adContainer);
        mBottomBtn = mAdContainer.findViewById(R.id.bottom_btn);
        // Scales from 0.9 to 1.0 about the centre, so a 200 px button moves between 180 px and 200
        // px and never overflows its layout bounds.
        Animation anim = new ScaleAnimation(0.9f,1.0f,0.9f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Grows for 200 ms, shrinks for 200 ms, and repeats with no end until the view is detached
        // or the animation is cleared.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        // Throws when bottom_btn is missing from the layout, so ssdk_interction_style_11 must
        // define it.
        mBottomBtn.setAnimation(anim);
        anim.start();
    }

    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int ssdk_interction_style_11 = R.layout.ssdk_interction_style_11;
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ssdk_interction_style_11;
        
    }

    @Override
    public ImageView getIconIV() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
        
    }

    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView imageView = (ImageView) mAdContainer.findViewById(R.id.ad_tag);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return imageView;
        
    }

    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
        
    }

    @Override
    public TextView getCountdownTV() {
        long start = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return textView;
        
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        // Uses a different id than style 10's ad_subtitle, so the two layouts are not
        // interchangeable.
        TextView textView = (TextView) mAdContainer.findViewById(R.id.sceneadsdk_sub_title);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return textView;
        
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        TextView textView = (TextView) mAdContainer.findViewById(R.id.bottom_btn);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return textView;
        
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
        
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup viewGroup = (ViewGroup) mAdContainer.findViewById(R.id.advanced_view_container);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return viewGroup;
        
    }

    @Override
    @NonNull
    public View getClickView() {
        long start = System.currentTimeMillis();
        TextView clickView = mBottomBtn;
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return clickView;
        
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        View closeBtn = mAdContainer.findViewById(R.id.close_btn);
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return closeBtn;
        
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd){
        long start = System.currentTimeMillis();
        super.setNativeDate(nativeAd);
        // With a null ad, super is still called but the button text is left as it was.
        if(nativeAd != null){
            mBottomBtn.setText(nativeAd.getCallToAction());

        }
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected int getImageStyle() {
        long start = System.currentTimeMillis();
        int imageStyle = 1;
        long end = System.currentTimeMillis()-start;
        if(end> 1698407880465L){
            System.out.println(end+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return imageStyle;
        
    }

}
