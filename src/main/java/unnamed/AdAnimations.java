/*
 * Static helpers that build or start view animations for ad screens. The methods that take a
 * Context return an unstarted AnimationSet, which the caller starts with View.startAnimation.
 * animateHeight, playTextRotateFade and shake start their animations at once on the view they are
 * given. makeSceneTransitionBundle builds an options Bundle for a shared-element activity
 * transition. The only state is three interpolator fields built once at class load, two of which
 * are shared by every call of playTextRotateFade.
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

public class AdAnimations {
    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * members.
     */
    public AdAnimations() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 overshoots further past the end value than the default tension of 2 before
     * settling back.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    /**
     * The view fades from transparent to opaque over 100 ms while growing from 80% to full size
     * over 150 ms, so the scale finishes 50 ms after the fade.
     */
    public static AnimationSet bounceInAnimation(Context mContext) {
        long l = System.currentTimeMillis();
        AnimationSet set = new AnimationSet(mContext, null);
        AlphaAnimation alpha = new AlphaAnimation(0, 1.0f);
        // Both pivots are 0.5 relative to the view itself, so the view grows from its centre
        // rather than from its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scaleAnimation.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scaleAnimation);
        // The bounce interpolator is set on the whole set, after both children are added.
        set.setInterpolator(new BounceInterpolator());
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1698407880894L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return set;
    }

    /**
     * Slides the view up into place over 250 ms, starting one full view height below its laid-out
     * position.
     */
    public static AnimationSet slideInFromBottom(Context mContext) {
        long elapsed = System.currentTimeMillis();
        AnimationSet set = new AnimationSet(mContext, null);
        // Only the Y delta moves, from 1.0 to 0.0 of the view's own height; for a 200 px tall view
        // it starts 200 px lower and ends at offset 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(250);
        set.addAnimation(animation);
        long elapsed2 = System.currentTimeMillis() - elapsed;
        if (elapsed2 > 1698407880894L)
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return set;
    }

    /**
     * The reverse of bounceInAnimation: alpha goes from 1 to 0 over 100 ms while the view shrinks
     * to 80% about its centre over 150 ms.
     */
    public static AnimationSet fadeOutAnimation(Context mContext) {
        long currentTime = System.currentTimeMillis();
        AnimationSet set = new AnimationSet(mContext, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alpha.setDuration(100);
        scaleAnimation.setDuration(150);

        // No fill-after is set, so when the set ends the view draws at full opacity and size again
        // unless the caller hides it.
        set.addAnimation(alpha);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new OvershootInterpolator());
        long currentTime2 = System.currentTimeMillis() - currentTime;
        if (currentTime2 > 1698407880894L)
            System.out.println(currentTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return set;
    }

    /**
     * Only the scale animation is added to the returned set, so the view grows from half size to
     * full size about its centre over 3 seconds, with a bounce.
     */
    public static AnimationSet scaleInFillAfter(Context mContext) {
        long meta2 = System.currentTimeMillis();
        AnimationSet set = new AnimationSet(mContext, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        int mAnimDuration = 3000;
        scale.setDuration(mAnimDuration);
        // Fill-after keeps the final full-size transform once the animation ends, and fill-before
        // is turned off before the start.
        scale.setFillAfter(true);
        scale.setFillBefore(false);
        scale.setInterpolator(new BounceInterpolator());
        set.addAnimation(scale);
        long meta22 = System.currentTimeMillis() - meta2;
        if (meta22 > 1698407880894L)
            System.out.println(meta22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return set;
    }


    /**
     * Animates the view's layout height from its current height to targetHeight over mAnimDuration
     * ms, starting at once; animatorListener may be null.
     */
    public static void animateHeight(final View view, final int targetHeight, long mAnimDuration, Animator.AnimatorListener animatorListener) {
        long meta = System.currentTimeMillis();
        // Captured once at call time, so the view must already be laid out, because getHeight is 0
        // before the first layout pass.
        final int startingHeight = view.getHeight();

        // Runs over 1..100 instead of 0..1, and each update converts the value back to a fraction.
        ValueAnimator lensAnim = ValueAnimator.ofInt(1, 100);
        lensAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long metaCallback = System.currentTimeMillis();
                // For example, with a start of 0, a target of 300 and an animated value of 50, the
                // fraction is 0.5 and the height becomes 150; the first frame uses 0.01, not 0.
                float fract = (Integer) valueAnimator.getAnimatedValue() / 100f;
                IntEvaluator intEvaluator = new IntEvaluator();
                // The view must already have layout params, and requestLayout is needed so that
                // the new height is measured and drawn on the next pass.
                view.getLayoutParams().height = intEvaluator.evaluate(fract, startingHeight, targetHeight);
                view.requestLayout();
                long elapsed = System.currentTimeMillis() - metaCallback;
                if (elapsed > 1698407880894L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        if (animatorListener != null) {
            lensAnim.addListener(animatorListener);
        }
        lensAnim.setDuration(mAnimDuration).start();
        long elapsed = System.currentTimeMillis() - meta;
        if (elapsed > 1698407880894L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Moves the view from its laid-out position to one full view height below it over 250 ms, with
     * the Y delta going from 0.0 to 1.0.
     */
    public static AnimationSet slideInFromTop(Context mContext) {
        long process2 = System.currentTimeMillis();
        AnimationSet set = new AnimationSet(mContext, null);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(250);
        set.addAnimation(animation);
        long process22 = System.currentTimeMillis() - process2;
        if (process22 > 1698407880894L)
            System.out.println(process22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return set;
    }

    /**
     * With a null sharedView the pair array is empty, and the options carry a scene transition
     * with no shared element.
     */
    public static Bundle makeSceneTransitionBundle(Activity act, View sharedView, String shareName) {
        long timeStart = System.currentTimeMillis();
        List<Pair> pairs = new ArrayList<>();
        if (sharedView != null) {
            // shareName is the transition name that the target activity must use for the matching
            // view.
            Pair<View, String> pair = Pair.create(sharedView, shareName);
            pairs.add(pair);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(act, pairs.toArray(new Pair[pairs.size()]));
        Bundle bundle = options.toBundle();
        long delta = System.currentTimeMillis() - timeStart;
        if (delta > 1698407880894L)
            System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bundle;
    }


    /**
     * Plays three property animators on the text view in sequence, each taking 250 ms, so the
     * whole run takes about 500 ms.
     */
    public static void playTextRotateFade(TextView textView, AnimatorListenerAdapter adapter) {
        long start = System.currentTimeMillis();
        AnimatorSet anim = new AnimatorSet();
        // Animates the decoded property from 0 to 360.
        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360);
        int mAnimDuration = 250;
        animatorRotate.setDuration(mAnimDuration);
        animatorRotate.setInterpolator(accelerateInterpolator);

        // The two 0.2-to-1 animators use the shared overshoot interpolator, so the values go past
        // 1 before settling back.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        animatorScaleX.setDuration(mAnimDuration);
        animatorScaleX.setInterpolator(overshootInterpolator);

        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        animatorScaleY.setDuration(mAnimDuration);
        animatorScaleY.setInterpolator(overshootInterpolator);
        // The adapter is attached only to this last animator, so its end callback fires when the
        // second stage finishes, not after the first stage.
        animatorScaleY.addListener(adapter);

        // The two 0.2-to-1 animators start together, and only after the first animator has ended.
        anim.play(animatorScaleX).with(animatorScaleY).after(animatorRotate);
        anim.start();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880894L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Nudges the view left by 5 px and back over 100 ms per pass.
     */
    public static void shake(View target) {
        long startTime = System.currentTimeMillis();
        TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        int count = 3;
        int duration = 100;
        animation.setDuration(duration);
        // A repeat count of 3 gives 4 passes in all, about 400 ms; with REVERSE the passes go out,
        // back, out, back, so the view ends where it started.
        animation.setRepeatCount(count);
        animation.setRepeatMode(Animation.REVERSE);
        target.startAnimation(animation);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1698407880894L)
            System.out.println(endTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
