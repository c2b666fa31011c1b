/*
 * Static helpers that build or run view animations. The create methods return unstarted
 * AnimationSet objects for the caller to start on a view, while animateHeight,
 * playTurnAndGrowAnimation and shakeView start their animations at once on the view passed in.
 * playTurnAndGrowAnimation reuses the shared static accelerate and overshoot interpolators.
 * createSharedElementBundle turns an optional view and transition name into activity options for a
 * shared-element transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 overshoots further past the end value than the default tension used in
     * createScaleOutAnimation.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);


    /**
     * Every instantiation throws, so the class is reached only through its static methods.
     */
    public AnimationUtils(){
        //in case some pleb instantiates this class
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 
        		new byte[]{}));
    }

    public static AnimationSet createBounceInAnimation(Context context){
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1f);
        // Pivots of 0.5 relative to self scale about the view's centre; the set lasts as long as
        // its longer 150 ms child.
        ScaleAnimation scaleClose = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeIn.setDuration(100);
        scaleClose.setDuration(150);
        set.addAnimation(fadeIn);
        set.addAnimation(scaleClose);
        set.setInterpolator(new BounceInterpolator());
        return set;
    }

    public static AnimationSet createSlideUpAnimation(Context context){
        AnimationSet set = new AnimationSet(context, null);
        // Y runs from 1.0 to 0 of the view's own height: the view starts one full height below its
        // place and slides up into it over 250 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }

    public static AnimationSet createScaleOutAnimation(Context context){
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        ScaleAnimation scaleClose = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeOut.setDuration(100);
        scaleClose.setDuration(150);
        set.addAnimation(fadeOut);
        set.addAnimation(scaleClose);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    public static AnimationSet createZoomInAnimation(Context context){
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleClose = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the full-size state after the 3 second scale ends.
        scaleClose.setDuration(3000);
        scaleClose.setFillAfter(true);
        scaleClose.setFillBefore(false);
        scaleClose.setInterpolator(new BounceInterpolator());
        set.addAnimation(scaleClose);
        return set;
    }

    public static void animateHeight(final View view, final int newHeight, long duration, Animator.AnimatorListener listener){
        // Read once at call time, so the view should already be laid out.
        final int originHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator runs 1 to 100, so the fraction runs 0.01 to 1.0. Example: from 200
                // to 400 px, a value of 50 gives 0.5 and a height of 300.
                float animFraction = (Integer)valueAnimator.getAnimatedValue() / 100.0f;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(animFraction, originHeight, newHeight);
                // Changing the layout params alone does not relayout the view; requestLayout
                // applies the new height each frame.
                view.requestLayout();
            }
        });
        if(listener != null){
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }


    public static AnimationSet createSlideDownAnimation(Context context){
        AnimationSet set = new AnimationSet(context, null);
        // Mirror of createSlideUpAnimation: Y goes from 0 to one full view height, moving the view
        // down out of its place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }

    public static Bundle createSharedElementBundle(Activity activity, View view, String transitionName){
        final List<Pair<View, String>> pairs = new ArrayList<>();
        // With a null view the list stays empty and the transition has no shared elements.
        if(view != null){
            pairs.add(Pair.create(view, transitionName));
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()])).toBundle();
    }

    public static void playTurnAndGrowAnimation(TextView v, AnimatorListenerAdapter adapter){
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fullTurnAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}),0, 360);
        fullTurnAnimator.setDuration(250);
        fullTurnAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        growAnimator.setDuration(250);
        growAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator growAnimatorWithListener = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        growAnimatorWithListener.setDuration(250);
        growAnimatorWithListener.setInterpolator(overshootInterpolator);
        growAnimatorWithListener.addListener(adapter);
        // Both grow animators start together once the 250 ms first animator ends, so the sequence
        // lasts about 500 ms; the adapter hears only the second grow animator's events, not the
        // set's.
        animatorSet.play(growAnimator).with(growAnimatorWithListener).after(fullTurnAnimator);
        animatorSet.start();
    }

    public static void shakeView(View v){
        // Offsets are in pixels: X moves from 0 to -5.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        // Three repeats in REVERSE mode give four 100 ms passes (left, back, left, back), so the
        // view ends where it started after 400 ms.
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(translateAnimation);

    }
}
