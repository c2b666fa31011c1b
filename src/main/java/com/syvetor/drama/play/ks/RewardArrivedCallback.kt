package com.syvetor.drama.play.ks

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** The unlock of a Kuaishou episode was recorded: its episode is unlocked and the content SDK may play it. */
internal class RewardArrivedCallback(
    private val rewardCallback: GZKsContentPage.InteractListener.RewardCallback,
    private val fragment: KSDramaPlayFragment,
    private val ksDramaContent: KsDramaContent
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.dramaItem?.getEpisode(ksDramaContent.info.episodeNo)?.locked = false
        rewardCallback.onRewardArrived()
    }
}
