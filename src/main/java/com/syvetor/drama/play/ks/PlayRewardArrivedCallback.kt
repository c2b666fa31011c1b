package com.syvetor.drama.play.ks

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent

/** The play record of a Kuaishou episode was taken: the episode counts as unlocked in the drama's progress. */
internal class PlayRewardArrivedCallback(
    private val fragment: KSDramaPlayFragment,
    private val dramaContent: KsDramaContent
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.dramaItem?.getEpisode(dramaContent.info.episodeNo)?.locked = false
    }
}
