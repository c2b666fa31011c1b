/*
 * Starts a 500 ms fly-back animation of the moving red-packet image. Any running animator set is
 * cancelled, the static and temporary images are hidden, and the moving image is shown. Two
 * accelerating value animators then play together, driving its translationX and translationY from
 * the end values to the start values. The new set is stored on the view so a later call can cancel
 * it. An AnimatorEndListener is given the show action for when the set ends.
 */
package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.syvetor.vipgift.StringDecoder
import unnamed.ImageViewProvider

internal class RedPacketAnimStartAction(
    private val radarView: RadarRedPacketsView,
    private val endTranslationX: Float,
    private val startTranslationX: Float,
    private val endTranslationY: Float,
    private val startTranslationY: Float,
    private val showRadarRedPacket: ImageViewProvider<Unit>
) : ImageViewProvider<Unit> {

    override fun invoke() {
        // The background is reset only when a previous set is still running, just before the
        // cancel below interrupts it.
        if (RadarRedPacketsView.getAnimatorSet(radarView)?.isRunning==true) {
            RadarRedPacketsView.getRedPacketContainer(radarView)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        }
        RadarRedPacketsView.getAnimatorSet(radarView)?.cancel()
        RadarRedPacketsView.getRedPacketImageView(radarView)?.visibility = View.INVISIBLE
        RadarRedPacketsView.getTempRedPacketImageView(radarView)?.visibility = View.INVISIBLE
        RadarRedPacketsView.getMovingRedPacketImageView(radarView)?.apply {
            visibility = View.VISIBLE
        }
        RadarRedPacketsView.getTempAnimatorSet(radarView)?.cancel()
        // start() is called inside apply, so the set is already running when it is stored on the
        // view.
        RadarRedPacketsView.setAnimatorSet(radarView,AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(endTranslationX, startTranslationX).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500L
                    addUpdateListener {
                        RadarRedPacketsView.getMovingRedPacketImageView(radarView)?.translationX = it.animatedValue as Float
                    }
                },
                ValueAnimator.ofFloat(endTranslationY, startTranslationY).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 500L
                    addUpdateListener {
                        RadarRedPacketsView.getMovingRedPacketImageView(radarView)?.translationY = it.animatedValue as Float
                    }
                }
            )
            addListener(AnimatorEndListener(radarView, showRadarRedPacket))
            start()
        })
    }
}
