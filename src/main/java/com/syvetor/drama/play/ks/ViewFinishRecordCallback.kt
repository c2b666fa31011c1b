package com.syvetor.drama.play.ks

import unnamed.DramaEventTracker

/** The "watched" record of a Kuaishou episode was taken: its watch time is reported and the countdown ends. */
internal class ViewFinishRecordCallback(private val fragment: KSDramaPlayFragment, private val seconds: Long) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.currentViewFinishEpisode = null
        DramaEventTracker.trackViewTime(fragment.dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords, seconds)
    }
}
