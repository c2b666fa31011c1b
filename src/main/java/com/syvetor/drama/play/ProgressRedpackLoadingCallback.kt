package com.syvetor.drama.play

/** The progress red packet's reward ad has loaded and is about to show: the loading hint goes. */
internal class ProgressRedpackLoadingCallback(private val dramaActivity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        dramaActivity.hideLoading()
    }
}
