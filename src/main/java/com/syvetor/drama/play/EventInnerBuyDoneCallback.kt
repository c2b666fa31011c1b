package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress

/** Back from the VIP page: a new member's locked episode plays, else it stays locked. */
internal class EventInnerBuyDoneCallback(private val owner: DramaPlayActivity, private val unlockEpisode: DramaProgress.DramaEpisode?) : (Boolean) -> Unit {
    override fun invoke(isMember: Boolean) {
        val episode = unlockEpisode ?: return
        if (isMember) owner.dramaRewardArrived(episode, null) else owner.dramaRewardArrivedFail(episode)
    }
}
