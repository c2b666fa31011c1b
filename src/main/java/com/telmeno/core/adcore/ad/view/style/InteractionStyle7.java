/*
 * Builds an interstitial ad view on a fixed layout and hands its parts to the base renderer
 * through getter overrides. The constructor runs after super has set up mAdContainer: it starts an
 * endless spin on a glow view and an endless pulse on the call-to-action button. Most getters look
 * up their view by id on each call. The banner image, title and button-text getters return null.
 * Countdown text is drawn by the nested CountdownTimeRender, which initCountdownRender binds to
 * the countdown view.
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

import unnamed.CountdownTextHolder;
import unnamed.ViewVisibility;

// Every method carries an elapsed-time check that only prints for an implausibly slow call.
public class InteractionStyle7 extends BaseInteractionRender {
    /**
     * Call-to-action button, looked up once in the constructor. It is also the click view, so it
     * stays null if the layout has no ad_btn.
     */
    private TextView mAdBtn;

    /**
     * Reads mAdContainer right after super returns, so the base constructor must already have set
     * it up from this style's layout.
     */
    public InteractionStyle7(Context context, ViewGroup container) {
        super(context, container);
        View lightIV = mAdContainer.findViewById(R.id.light_bg);
        // Layouts without the glow view skip the spin, with no error.
        if (lightIV != null) {
            // Pivots 0.5 relative to self put the centre of rotation at the view's middle. One
            // 360° turn takes 3000 ms, which is 120° per second. The linear interpolator keeps
            // that speed constant, and the turn repeats forever.
            RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(3000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            lightIV.startAnimation(animation);
        }

        mAdBtn = mAdContainer.findViewById(R.id.ad_btn);
        if (mAdBtn != null) {
            // Scales from 70% to 105% about the centre. With REVERSE, each 200 ms pass grows and
            // the next one shrinks, so one full pulse takes 400 ms.
            ScaleAnimation animation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(200);
            // setAnimation only attaches the animation. start() then marks it to begin on the next
            // draw of the button.
            mAdBtn.setAnimation(animation);
            animation.start();
        }
    }

    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        // Layout resource the base renderer uses for this style.
        int layoutId = R.layout.ssdk_interction_style_7;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // Looked up on every call, so callers get whatever view currently holds this id.
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.banner_container);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerContainer;
    }

    @Override
    public ImageView getBannerIV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style supplies no banner image view.
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        long startTime = System.currentTimeMillis();
        ImageView adTagIV = mAdContainer.findViewById(R.id.native_interction_ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style supplies no title view.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This style supplies no separate button-text view, even though the click view is a
        // TextView.
        return null;
    }

    @Override
    public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        TextView countdownTV = mAdContainer.findViewById(R.id.countdown_tv);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countdownTV;
    }

    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        TextView desTV = mAdContainer.findViewById(R.id.ad_des);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desTV;
    }

    @Override
    protected int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Image style code 1, the same value InteractionStyle8 returns.
        return 1;
    }

    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        // The click target is the pulsing button. It is null if the constructor found no ad_btn.
        TextView adBtn = mAdBtn;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adBtn;
    }

    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        View closeBtn = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return closeBtn;
    }

    /**
     * Writes the remaining countdown seconds into the TextView held by CountdownTextHolder.
     */
    public static class CountdownTimeRender extends CountdownTextHolder {
        CountdownTimeRender(TextView textView) {
            super(textView);
        }

        @Override
        public void render(int s) {
            long startTime = System.currentTimeMillis();
            TextView tvCountdown = getTextView();
            if (tvCountdown != null) {
                // The seconds value is put into a format template, and the result is parsed as
                // HTML, so markup in the template can style the number. A null view skips this
                // step.
                tvCountdown.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), s)));
            }
            // Only negative values hide the view. At zero the text is still written and shown.
            if (s < 0) {
                ViewVisibility.hideView(tvCountdown);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880468L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    @Override
    protected void initCountdownRender() {
        long startTime = System.currentTimeMillis();
        // Calls getCountdownTV, which searches for countdown_tv again. If the layout lacks that
        // view, the render holds null and render() sets no text.
        this.setCountdownTimeRender(new CountdownTimeRender(this.getCountdownTV()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
