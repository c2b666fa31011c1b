package com.syvetor.drama.play

/** The radar red packet's reward ad has loaded and is about to show: the loading hint goes. */
internal class ApplyRadarRedpackBean4Callback1(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
    }
}
