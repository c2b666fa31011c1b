/*
 * Hosts an inflated layout and runs two looping effects on its children: an ImageView that slides
 * diagonally across itself and a Lottie animation whose asset depends on the user's group.
 * startAnimation creates the slide animation and configures the Lottie view on its first call,
 * then starts both. stopAnimation halts both and keeps those objects for the next start.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syvetor.drama.R
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder

class LightAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as root attaches the layout to this FrameLayout and returns the root, so
     * the lookups below search this view.
     */
    private var inflatedView: View? = null

    // 延迟初始化光效
    private val lightImageLazy by lazy {
        // Resolved on first access; it is null if the layout has no light_iv.
        inflatedView?.findViewById<ImageView>(R.id.light_iv)
    }

    // 延迟初始化动画
    private var slideAnimation: Animation? = null

    // 延迟初始化Lottie
    private var lottieView: LottieAnimationView? = null



    init {
        inflatedView =
            LayoutInflater.from(context).inflate(R.layout.gz_drama_light_animator_view, this)

    }

    fun startAnimation() {
        if (slideAnimation == null) {
            // The offsets are relative to the image's own size. It moves from one full width and
            // height up-left to one down-right, a diagonal sweep that restarts every 3 s.
            slideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
            ).apply {
                duration = 3000 // 动画时长3秒
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }
        }

        lightImageLazy.let {
            it?.startAnimation(slideAnimation)
        }
        if (lottieView == null) {
            lottieView = inflatedView?.findViewById(R.id.lottie_animation_view)
            if (lottieView != null) {
                // Group id 1 selects one asset and any other value the other. The choice is made
                // only when the Lottie view is first set up, so later group changes do not affect
                // it.
                if (UserUtil.userGroupId == 1) {
                    lottieView?.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    lottieView?.setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                lottieView?.repeatCount = LottieDrawable.INFINITE
                lottieView?.repeatMode = LottieDrawable.RESTART
            }
        }
        lottieView?.playAnimation()
    }

    fun stopAnimation() {
        // Stopping leaves slideAnimation and lottieView in place, so the next startAnimation
        // restarts them without setting them up again.
        lightImageLazy?.clearAnimation()
        lottieView?.cancelAnimation()
    }

}
