/*
 * Variant of the ad view for layout ssdk_interction_style_5 that animates its views. The
 * constructor starts an endless rotation on the light_bg view and an endless pulse on the ad_btn
 * view, and keeps that button in mAdBtn. getBtnTV and getClickView both return the cached button,
 * while the title and banner image getters return null. setNativeDate writes a cleaned
 * call-to-action string onto the button. The countdown is drawn by the nested CountdownTimeRender,
 * which writes the remaining seconds as HTML text and hides the view once the value goes negative.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.Html;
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
import unnamed.ViewVisibility;

public class InteractionStyle5 extends BaseInteractionRender {
    /**
     * Looked up once in the constructor. Returning this cached view from getBtnTV and getClickView
     * means callers get the same view that carries the pulse animation.
     */
    private TextView mAdBtn;
    public InteractionStyle5(Context context, ViewGroup container){
        super(context,container);
        // These lookups come after super(context, container) and depend on mAdContainer already
        // being usable at that point.
        View light = mAdContainer.findViewById(R.id.light_bg);
        if (light != null) {
            // Full 0 to 360 degree turn about the view's own center, since both pivots are 0.5
            // relative to itself.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            // A repeat count of -1 equals Animation.INFINITE, so the view turns once every 3000 ms
            // until its animation is cleared.
            rotate.setRepeatCount(-1);
            // Linear speed keeps the rotation even across each restart, with no slowdown at the
            // 360 to 0 seam.
            rotate.setInterpolator(new LinearInterpolator());
            light.startAnimation(rotate);
        }

        mAdBtn = (TextView) (mAdContainer.findViewById(R.id.ad_btn));
        if (mAdBtn != null) {
            // Scales width and height from 70% to 105% about the view's center.
            ScaleAnimation scaleRevokeAnimation = new ScaleAnimation(0.7f, 1.05f,0.7f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            // With REVERSE and infinite repeats, the button grows for 200 ms and then shrinks back
            // for 200 ms, a 400 ms pulse.
            scaleRevokeAnimation.setRepeatMode(Animation.REVERSE);
            scaleRevokeAnimation.setRepeatCount(-1);
            scaleRevokeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleRevokeAnimation.setDuration(200);
            // setAnimation only attaches the animation to the view, and the start() call that
            // follows sets it running.
            mAdBtn.setAnimation(scaleRevokeAnimation);
            scaleRevokeAnimation.start();
        }
    }

    @Override
    protected int getImageStyle() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 1;
    }

    @Override
    protected void initCountdownRender() {
        long start = System.currentTimeMillis();
        // Points the countdown at countdown_tv. That view may be null, and
        // CountdownTimeRender.render checks for this before writing text.
        setCountdownTimeRender(new CountdownTimeRender(getCountdownTV()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdContainerLayout() {
        long start = System.currentTimeMillis();
        int layout = R.layout.ssdk_interction_style_5;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layout;
    }

    @Override
    public ImageView getAdTagIV() {
        long start = System.currentTimeMillis();
        ImageView view = (ImageView) mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getBtnTV() {
        long start = System.currentTimeMillis();
        // Returns the cached button instead of searching again. It is null if the layout lacks
        // ad_btn.
        TextView adBtn = mAdBtn;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adBtn;
    }

    @Override
    public View getCloseBtn() {
        long start = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getDesTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.ad_des);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    public TextView getAdTitleTV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style has no title view, so callers of this getter always get null.
        return null;
    }

    @Override
    public ImageView getBannerIV() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // There is no banner image view here. Unlike InteractionStyle4, setNativeDate renders no
        // ad image.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = (ViewGroup) mAdContainer.findViewById(R.id.banner_container);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return group;
    }

    @Override
    public TextView getCountdownTV() {
        long start = System.currentTimeMillis();
        TextView view = (TextView) mAdContainer.findViewById(R.id.countdown_tv);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @NonNull
    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        // The same cached button as getBtnTV. The @NonNull promise holds only while the layout
        // contains ad_btn.
        TextView adBtn = mAdBtn;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adBtn;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeData) {
        long start = System.currentTimeMillis();
        super.setNativeDate(nativeData);
        // This value is used only for the null and length check. The next branch reads
        // getCallToAction again.
        final String ad_btn = nativeData.getCallToAction();
        // Only text longer than 2 characters is written. For example, "Go" (length 2) leaves the
        // button with its current text.
        if(mAdBtn != null && ad_btn != null && ad_btn.length() > 2) {
            // replaceAll treats its first argument as a regular expression and its second as the
            // replacement string.
            String text = nativeData.getCallToAction().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // drop a single trailing line break
            if (text.lastIndexOf("\n") == text.length() - 1) {
                // For example, "Open\n" has length 5 and its last newline is at index 4, so it
                // becomes "Open". Only one newline is removed, so "Go\n\n" becomes "Go\n".
                text = text.substring(0, text.length() - 1);
            }
            mAdBtn.setText(text);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The constructor is package-private, so outside code gets instances only through
     * initCountdownRender in this package.
     */
    public static class CountdownTimeRender extends CountdownTextHolder {
        CountdownTimeRender(TextView textView) {
            super(textView);
        }

        @Override
        public void render(int second) {
            long start = System.currentTimeMillis();
            TextView textView = getTextView();
            if (textView != null) {
                // The seconds are boxed into the format string, and Html.fromHtml turns any markup
                // in the result into styled text.
                textView.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(second))));
            }
            // A negative value still writes its text first and then hides the view. For example,
            // render(-1) formats -1 and then hides the countdown.
            if (second < 0) {
                ViewVisibility.hideView(textView);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1698407880467L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
