/*
 * The presenter reports back through these calls: the red packet configs, ticket grants, award
 * results and the outcome of the ticket check.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.model.ReceiveAwardBean

/** The player screen as [DramaPlayPresenter] sees it. */
interface DramaPlayView {
    fun getActivity(): Activity

    fun applyProgressRedpackBean(bean: ProgressRedpackBean)

    fun applyRadarRedpackBean(bean: RadarRedpackBean)

    /**
     * Unlike addMovieTicketSuccess, the drama-over grant carries no episode.
     */
    fun addMovieTicketByOverSuccess(balanceBean: MovieTicketBalanceBean, position: Int)

    fun addMovieTicketSuccess(balanceBean: MovieTicketBalanceBean, position: Int, initDrama: DramaProgress.DramaEpisode)

    /**
     * The failure comes as a string, with the same position and episode as the success call.
     */
    fun addMovieTicketError(s: String, position: Int, initDrama: DramaProgress.DramaEpisode)

    fun receiveAward1Success(position: Int, awardBean: ReceiveAwardBean)

    /** The user mode is known: unlock [episode] with a ticket (or membership), or offer the unlock dialog. */
    fun applyUserMovieTicket(userMode: String?, episode: DramaProgress.DramaEpisode, balanceBean: MovieTicketBalanceBean?)

    /**
     * This and canNotUserMovieTicket are the two outcomes of the ticket check; only this one
     * carries a balance bean, which may be null.
     */
    fun canUserMovieTicket(initDrama: DramaProgress.DramaEpisode, balanceBean: MovieTicketBalanceBean?)

    fun canNotUserMovieTicket(initDrama: DramaProgress.DramaEpisode)
}
