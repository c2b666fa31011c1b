/*
 * Continues a movie ticket success dialog by asking DataCenter for the user's statistics. When
 * they arrive, MovieTicketUserStatisticsCallback receives them along with the same balance bean,
 * dialog, activity and episode, and carries the chain on.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import unnamed.Callback2

internal class MovieTicketDialogCallback(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaProgress.DramaEpisode
) : Callback2<BaseRedPocketDialog, Unit> {
    override fun invoke(successMovieTicketDialog: BaseRedPocketDialog) {
        DataCenter.getInstance().requestUserStatisticalData(
            MovieTicketUserStatisticsCallback(
                movieTicketBalanceBean,
                successMovieTicketDialog,
                dramaActivity,
                episode
            )
        )
    }
}
