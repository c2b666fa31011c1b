package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress

/** Membership known for an episode: a member's episode plays, else the user's tickets are checked. */
internal class CheckUseMovieTicket(private val activity: DramaPlayActivity, private val episode: DramaProgress.DramaEpisode) : (Boolean) -> Unit {
    override fun invoke(isMember: Boolean) {
        if (isMember) {
            activity.dramaRewardArrived(episode, null)
        } else {
            activity.presenter.requestUserMovieTicket(episode, null)
        }
    }
}
