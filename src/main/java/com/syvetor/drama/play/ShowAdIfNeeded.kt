package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress

/** A locked episode: a member watches it, else the radar pauses and the unlock flow starts (ticket or ad). */
internal class ShowAdIfNeeded(private val activity: DramaPlayActivity, private val episode: DramaProgress.DramaEpisode) : (Boolean) -> Unit {
    override fun invoke(isMember: Boolean) {
        if (isMember) {
            activity.dramaRewardArrived(episode, null)
        } else {
            activity.pauseScanRedPacked()
            activity.presenter.requestUserMovieTicket(episode, null)
        }
    }
}
