/*
 * Turns an Animator's end into one RedPacketAnimDoneAction run with the stored provider and radar
 * view.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import unnamed.ImageViewProvider

/** The radar pocket's fly-back ended: the packet shows ([RedPacketAnimDoneAction]). */
internal class AnimatorEndListener(
    private val radarView: RadarRedPacketsView,
    private val showRadarRedPacket: ImageViewProvider<Unit>
) : AnimatorListenerAdapter() {
    /**
     * A new action is built on each end.
     */
    override fun onAnimationEnd(animation: Animator) {
        RedPacketAnimDoneAction(showRadarRedPacket, radarView).invoke()
    }
}
