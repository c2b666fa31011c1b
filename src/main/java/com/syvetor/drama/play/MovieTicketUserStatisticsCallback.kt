/*
 * Takes the user statistics that MovieTicketDialogCallback requested from DataCenter. It wraps
 * them in a MovieTicketRewardRunnable, together with the balance bean, the success dialog, the
 * activity and the episode, and passes that runnable to UserUtil.needShowNewUserRedPocket, which
 * decides what happens next.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.UserUtil
import unnamed.Callback2

internal class MovieTicketUserStatisticsCallback(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaProgress.DramaEpisode
) : Callback2<UserInfoResponse.UserStatisticalData, Unit> {
    override fun invoke(userStatisticalData: UserInfoResponse.UserStatisticalData) {
        UserUtil.needShowNewUserRedPocket(
            MovieTicketRewardRunnable(
                userStatisticalData,
                movieTicketBalanceBean,
                successMovieTicketDialog,
                dramaActivity,
                episode
            )
        )
    }
}
