package com.syvetor.drama.play

import android.animation.ValueAnimator
import com.syvetor.drama.datacenter.DataCenter

/** Counts a reward dialog's number up: [onValue] gets 0..1 over a second, on the main thread. */
fun DataCenter.observeAnimatedValue(onValue: (Float) -> Unit) {
    ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        addUpdateListener { onValue(it.animatedValue as Float) }
        start()
    }
}
