/*
 * When an unlock succeeds, it records the episode on the fragment, clears the locked flag on the
 * episode at localOrder, tracks the event and reports progress for current.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaProgress
import unnamed.ResultCallback
import unnamed.DramaEventTracker

internal class OnDPVideoPlayUnlockCallback(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaProgress,
    private val current: Int
) : ResultCallback<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.hasUnLockList.add(dramaItem.getEpisode(current))
        dramaItem.localOrder?.let {
            // Unlocks the episode at localOrder, which can differ from current.
            dramaItem.getEpisode(it.toInt())?.locked = false
        }
        DramaEventTracker.trackEvent57(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
        fragment.dramaPlayCallBack?.onProgressChanged(current)
    }
}
