/*
 * Displays a ring image that spins continuously and calls back once for every full period of a
 * longer timer. start runs two linear animators together: a period timer of seconds × 1000 ms that
 * repeats and fires the callback on each repeat, and a rotation that turns the view six times per
 * period. addCircle and subCircle change the timer's repeat count, pause and resume act on both
 * animators, and destory cancels both and stops further callbacks.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.syvetor.drama.R

class RadarRedPacketsCirqueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var onlyRotation: ValueAnimator? = null
    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null
    private var isDestory = false

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.radar_red_packets_cirque_view_ani)
    }

    /**
     * Duration uses integer division: seconds = 6 gives 1000 ms per turn and seconds = 5 gives 833
     * ms.
     */
    private fun startScanMode(second: Int) {
        onlyRotation?.cancel()
        rotation = 0f
        visibility = VISIBLE
        val valueAnimator = ValueAnimator.ofFloat(0f, 360f)
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val mValue = animation.animatedFraction
            sweepAngle = mValue * 360
            rotation = sweepAngle
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.duration = second * 1000 / 6L
        valueAnimator.start()
        onlyRotation = valueAnimator
    }

    fun start(seconds: Int, extra: Int, callback: () -> Unit) {

        // visibility inside this apply block resolves to the view, because ValueAnimator has no
        // such property.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isDestory) {
                        return
                    }
                }

                // Fires at the end of each seconds-long cycle except the last one, and is skipped
                // once destory has run.
                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    if (isDestory) {
                        return
                    }
                    callback()
                }
            })
            repeatCount = ValueAnimator.INFINITE
            visibility = VISIBLE
            duration = seconds * 1000L
            start()
        }
        startScanMode(seconds)
    }

    fun addCircle() {
        animator?.apply {
            // Raises the repeat count by one and restarts the timer from the beginning of a cycle.
            repeatCount = repeatCount.plus(1)
            start()
        }
    }

    fun subCircle() {
        animator?.apply {
            var sub = repeatCount - 1
            // The count is clamped at 0, so any result below zero becomes a single run with no
            // repeats.
            if (sub < 0) {
                sub = 0
            }
            repeatCount = sub
        }
    }

    fun destory() {
        onlyRotation?.cancel()
        animator?.cancel()
        // The flag is set after cancelling, and it makes any later listener call return without
        // firing the callback.
        isDestory = true
    }

    fun pause() {
        onlyRotation?.pause()
        animator?.pause()
    }

    fun resume() {
        onlyRotation?.resume()
        animator?.resume()
    }
}
