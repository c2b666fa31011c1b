package com.syvetor.drama.play

import android.animation.ValueAnimator
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.web.DramaCommonWebView

/** Counts a reward dialog's number up: [onValue] gets 0..1 over a second, on the main thread. */
fun DataCenter.observeAnimatedValue(onValue: (Float) -> Unit) {
    ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        addUpdateListener { onValue(it.animatedValue as Float) }
        start()
    }
}

/** Tells the floating web layer of a player event (type, code, drama id). */
fun DramaCommonWebView.sendEvent(type: Int, code: Int, message: String) {
    window?.reportEvent(type, code, message)
}

/** Asks the floating web layer to open its page for the event (type, code, drama id). */
fun DramaCommonWebView.openPage(type: Int, code: Int, message: String) {
    window?.reportEvent(type, code, message)
}
