/*
 * On any String result, sends the episode index it was built with to the fragment's
 * dramaPlayCallBack as progress.
 */
package com.syvetor.drama.play.csj

import unnamed.ResultCallback

internal class OnDPVideoPlayProgressCallback(
    private val fragment: CSJDramaPlayFragment,
    private val current: Int
) : ResultCallback<String, Unit> {
    override fun invoke(p1: String) {
        fragment.dramaPlayCallBack?.onProgressChanged(current)
    }
}
