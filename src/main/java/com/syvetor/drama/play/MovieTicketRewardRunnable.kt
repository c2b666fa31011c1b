/*
 * Turns the three-value new-user answer into a call on MovieTicketRewardCallback, which takes only
 * the show flag.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.UserInfoResponse

/** The new-user state (show, group, withdraw guide test) known: the ticket reward dialog ([MovieTicketRewardCallback]). */
internal class MovieTicketRewardRunnable(
    private val userStatisticalData: UserInfoResponse.UserStatisticalData,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaProgress.DramaEpisode
) : (Boolean, Int, Int) -> Unit {
    /**
     * userGroup is dropped; withdrawGuideTest goes to the callback's constructor and show to its
     * invoke.
     */
    override fun invoke(show: Boolean, userGroup: Int, withdrawGuideTest: Int) {
        // A new callback is built for each answer, with the stored bean, dialog, activity and
        // episode.
        MovieTicketRewardCallback(userStatisticalData, withdrawGuideTest, movieTicketBalanceBean, successMovieTicketDialog, dramaActivity, episode)
            .invoke(show)
    }
}
