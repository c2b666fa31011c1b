/*
 * Builds another interstitial ad style on its own layout and exposes its views to the base
 * renderer through getter overrides. The constructor keeps the bottom button and starts an endless
 * pulse on it. That one view serves as both the button text and the click view. Unlike
 * InteractionStyle7, this style supplies a title view and an icon view. The countdown renderer is
 * left to the base class.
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

// Every method carries an elapsed-time check that only prints for an implausibly slow call.
public class InteractionStyle8 extends BaseInteractionRender {

    /**
     * Final because it is set once in the constructor, and both getBtnTV and getClickView return
     * it.
     */
    private final TextView mBtn;

    public InteractionStyle8(Context context, ViewGroup container) {
        super(context, container);
        // There is no null check here. The layout must contain bottom_btn, or the setAnimation
        // call below throws a NullPointerException.
        mBtn = mAdContainer.findViewById(R.id.bottom_btn);
        // Pulses between 90% and 105% of size about the centre, a narrower swing than
        // InteractionStyle7's 70% to 105%. Each direction lasts 200 ms, so a full grow-and-shrink
        // cycle takes 400 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        // setAnimation only attaches the animation. start() schedules it for the button's next
        // draw.
        mBtn.setAnimation(animation);
        animation.start();
    }

    @Override
    public int getAdContainerLayout() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_interction_style_8;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return layoutId;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The banner container here is advanced_view_container, not banner_container as in
        // InteractionStyle7.
        ViewGroup bannerContainer = mAdContainer.findViewById(R.id.advanced_view_container);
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
        // The ad tag comes from ad_tag, not the native_interction_ad_tag id used by
        // InteractionStyle7.
        ImageView adTagIV = mAdContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adTagIV;
    }

    @Override
    public TextView getAdTitleTV() {
        long startTime = System.currentTimeMillis();
        TextView titleTV = mAdContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return titleTV;
    }

    @Override
    public TextView getBtnTV() {
        long startTime = System.currentTimeMillis();
        // Returns the same pulsing button that the click view uses.
        TextView btn = mBtn;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btn;
    }

    @Override
    public ImageView getIconIV() {
        long startTime = System.currentTimeMillis();
        // Looked up on every call. The result is null if the layout has no icon view.
        ImageView iconIV = mAdContainer.findViewById(R.id.icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconIV;
    }

    @Override
    public TextView getCountdownTV() {
        long startTime = System.currentTimeMillis();
        // The countdown view uses native_interction_countdown_text, not InteractionStyle7's
        // countdown_tv.
        TextView countdownTV = mAdContainer.findViewById(R.id.native_interction_countdown_text);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return countdownTV;
    }

    @Override
    public TextView getDesTV() {
        long startTime = System.currentTimeMillis();
        // The description comes from sub_title and sits under the title view from getAdTitleTV.
        TextView desTV = mAdContainer.findViewById(R.id.sub_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desTV;
    }

    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        // Goes through getBtnTV rather than the field, so a subclass that overrides getBtnTV
        // changes the click target too.
        TextView btnTV = getBtnTV();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return btnTV;
    }

    @Override
    public View getCloseBtn() {
        long startTime = System.currentTimeMillis();
        // The close button shares the close_btn id with InteractionStyle7.
        View closeBtn = mAdContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return closeBtn;
    }

    @Override
    protected int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880468L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Image style code 1, matching InteractionStyle7.
        return 1;
    }

}
