/*
 * Renders one interstitial native ad style on R.layout.ssdk_interction_style_12, mapping the base
 * renderer's view slots to views found in mAdContainer. The constructor caches the bottom button,
 * the countdown title row and the scene title image, and starts a looping pulse on the button.
 * setNativeDate later writes the call-to-action text into that same button. The countdown holder
 * created in initCountdownRender shares the cached title views with the outer class and swaps them
 * once the count reaches zero. The icon, title and banner image slots are left empty by returning
 * null.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;
import unnamed.CountdownTextHolder;

public class InteractionStyle12 extends BaseInteractionRender {


    /**
     * Row holding the countdown text, hidden by CountdownTimeRender once the count is no longer
     * positive.
     */
    private LinearLayout llCountdownTitle;
    /**
     * Image that CountdownTimeRender makes visible in place of the countdown row.
     */
    private ImageView sceneTitleIv;

    /**
     * Cached once in the constructor and reused for the pulse, the click view and the
     * call-to-action text; getBtnTV looks up the same id again instead of using this field.
     */
    private TextView mBottomBtn;
    public InteractionStyle12(Context context, ViewGroup parent) {
        super(context, parent);
        // These lookups read mAdContainer, so they depend on the super constructor having set it;
        // the bottom_btn id must exist, or the setAnimation call below throws on null.
        mBottomBtn =  (TextView)mAdContainer.findViewById(R.id.bottom_btn);
        llCountdownTitle =  (LinearLayout)mAdContainer.findViewById(R.id.ll_countdown_title);
        sceneTitleIv =  (ImageView) mAdContainer.findViewById(R.id.scene_title_iv);
        // Scales from 90% to 100% of the view's size, pivoting on its center (0.5, 0.5 relative to
        // itself), so the button grows and shrinks in place.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE and INFINITE repeat, each 200 ms run alternates growing and shrinking, so
        // one full 90%→100%→90% pulse takes 400 ms and never stops on its own.
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnim.setDuration(200);
        mBottomBtn.setAnimation(scaleAnim);
        scaleAnim.start();
    }

    /**
     * Returns the cached, pulsing bottom button as the click target, the same view that receives
     * the call-to-action text.
     */
    @Override
    @NonNull
    public View getClickView(){
        long tmStart= System.currentTimeMillis(); TextView ret=mBottomBtn;long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }

    @Override
    protected int getImageStyle() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return 1;
    }

    @Override
    public int getAdContainerLayout() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return R.layout.ssdk_interction_style_12;
    }

    /**
     * Binds the countdown holder to the countdown text view; render checks getTextView() for null
     * first, so a missing view means neither text updates nor the title swap happen.
     */
    @Override
    protected void initCountdownRender() {
        long tmStart= System.currentTimeMillis(); setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Null means this style has no icon view; getAdTitleTV and getBannerIV likewise return null
     * for their slots.
     */
    @Override
    public ImageView getIconIV() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return null;
    }
    @Override
    public ImageView getAdTagIV() {
        long tmStart= System.currentTimeMillis(); ImageView ret=mAdContainer.findViewById(R.id.ad_tag);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public TextView getAdTitleTV() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return null;
    }
    @Override
    public TextView getDesTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.sceneadsdk_sub_title);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public ImageView getBannerIV() {
        long tmStart= System.currentTimeMillis(); long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return null;
    }
    /**
     * Each non-null getter from here on runs findViewById on every call rather than caching the
     * view.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long tmStart= System.currentTimeMillis(); ViewGroup ret=mAdContainer.findViewById(R.id.advanced_view_container);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public TextView getBtnTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.bottom_btn);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public TextView getCountdownTV() {
        long tmStart= System.currentTimeMillis(); TextView ret=mAdContainer.findViewById(R.id.native_interction_countdown_text);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }
    @Override
    public View getCloseBtn() {
        long tmStart= System.currentTimeMillis(); View ret=mAdContainer.findViewById(R.id.close_btn);long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}return ret;
    }

    /**
     * Inner (non-static) class, so render can reach the outer instance's llCountdownTitle and
     * sceneTitleIv.
     */
    private class CountdownTimeRender extends CountdownTextHolder {
        CountdownTimeRender(TextView view) {
            super(view);
        }
        @Override
        public void render(int curCountdown) {
            long tmStart= System.currentTimeMillis();
            TextView tv = getTextView();
            if (tv != null) {
                // A positive count is passed as the single argument of a decoded format pattern,
                // e.g. 3 becomes the shown value; 0 or a negative count keeps the last text and
                // swaps the title views instead.
                if (curCountdown > 0) {
                    tv.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), curCountdown));
                } else {
                    // countdown finished: swap the countdown title for the scene title
                    llCountdownTitle.setVisibility(View.GONE);
                    sceneTitleIv.setVisibility(View.VISIBLE);
                }
            }
            long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }
    }


    /**
     * Lets the base class apply the ad data first, then writes the call-to-action into the cached
     * button; a null ad still reaches super but leaves the button text unchanged.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> nativeData) {
        long tmStart= System.currentTimeMillis(); super.setNativeDate(nativeData);
        if(nativeData!=null) {
            mBottomBtn.setText(nativeData.getCallToAction());
        }
        long tmCost=System.currentTimeMillis()-tmStart;if(tmCost>1698407880466L){System.out.println(tmCost+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
