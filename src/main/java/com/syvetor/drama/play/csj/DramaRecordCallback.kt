package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaProgress
import unnamed.DramaEventTracker

/** The "watched" record of an episode was taken: the watch time is reported and the countdown ends. */
internal class DramaRecordCallback(
    private val dramaItem: DramaProgress,
    private val current: Int,
    private val fragment: CSJDramaPlayFragment,
    private val seconds: Long
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.currentViewFinishEpisode = null
        DramaEventTracker.trackViewTime(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords, seconds)
    }
}
