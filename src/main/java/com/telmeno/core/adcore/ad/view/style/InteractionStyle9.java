/*
 * Renders an interaction ad style by looking up its views by id in the ad container and animating
 * two of them. The constructor caches the bottom button and starts two endless animations: a slow
 * full turn on a light view and a fast pulse on the button. The button is both the call-to-action
 * text and the click target, and the title and banner image getters return null. setNativeDate
 * lets the base class fill the views first, then rewrites the button text. The nested
 * CountdownTimeRender writes the remaining count into the countdown view.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import unnamed.BaseNativeAd;
import unnamed.CountdownTextHolder;

public class InteractionStyle9 extends BaseInteractionRender {

    private final TextView mAdBtn;

    public InteractionStyle9(Context activity, ViewGroup adContainer) {
        super(activity, adContainer);

        // Cached once because the button is returned by both getBtnTV and getClickView and is also
        // animated below.
        mAdBtn = mAdContainer.findViewById(R.id.bottom_btn);

        View foLight = mAdContainer.findViewById(R.id.fo_light);
        // Turns about the view's own centre (0.5, 0.5 relative to self), one full 360-degree turn
        // every 6000 ms, repeating forever.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(6000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        //给定LinearInterpolator说明动画从头到尾的速度始终一样
        rotateAnim.setInterpolator(new LinearInterpolator());
        foLight.startAnimation(rotateAnim);

        // Scales about the centre from 0.9 to 1.05. REVERSE with INFINITE repeats makes it pulse
        // 0.9 to 1.05 and back, one full cycle every 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // setAnimation only attaches the animation, so the start() call that follows is needed to
        // make it run; the light view above uses startAnimation, which does both.
        mAdBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();



    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.ssdk_interction_style_9;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        // This style has no title view, so callers of this getter must handle null.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        ViewGroup viewGroup = mAdContainer.findViewById(R.id.advanced_view_container);
        return viewGroup;
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        return mAdBtn;
    }

    @Override
    public @NonNull
    View getClickView() {
        return mAdBtn;
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getCountdownTV() {
        return mAdContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.icon);
    }

    @Override
    protected int getImageStyle() {
       return 1;
    }

    @Override
    protected void initCountdownRender() {
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> data) {
        super.setNativeDate(data);
        String callToAction = data.getCallToAction();
        // The button text is replaced only for a call-to-action longer than two characters;
        // otherwise the button keeps the text it already has.
        if(mAdBtn != null && callToAction != null && callToAction.length() > 2){
            String text = data.getCallToAction().replaceAll(StringDecoder.decode(new byte[]{}, new  byte[]{}), StringDecoder.decode(new byte[]{}, new  byte[]{}));
            // A single trailing newline is dropped, so for "Go\n" the last newline is at index 2
            // and the length is 3, which leaves "Go".
            if(text.lastIndexOf("\n") == text.length() - 1){
                text = text.substring(0, text.length() - 1);
            }
            mAdBtn.setText(text);
        }
    }

    public static class CountdownTimeRender extends CountdownTextHolder {

        CountdownTimeRender(TextView textView) {
            super(textView);
        }

        /**
         * A positive count is formatted into a decoded pattern, and zero or a negative count shows
         * fixed decoded text. Nothing is drawn when the holder has no view.
         */
        @Override
        public void render(int i) {
            TextView textView = getTextView();
            if(textView != null) {
                if (i > 0) {
                    textView.setText(String.format(StringDecoder.decode(new byte[]{}, new  byte[]{}), i));
                } else {
                    textView.setText(StringDecoder.decode(new byte[]{}, new  byte[]{}));
                }
            }
        }
    }
}
