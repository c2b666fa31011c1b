/*
 * Unconditional callback for the ticket flow: it records a popup action, posts DramaPlayEvent(1)
 * and asks the presenter for the user's movie ticket for the episode and balance it was built
 * with.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEventTracker

/**
 * Callback used by [DramaPlayActivity.addMovieTicketSuccess].
 */
internal class DramaPlayActivityAddMovieTicketSuccessInner3 internal constructor(private val activity: DramaPlayActivity, private val episode: DramaProgress.DramaEpisode, private val movieTicketBalanceBean: MovieTicketBalanceBean) : (Boolean) -> Unit {
  /**
   * The open flag is not read, so true and false lead to the same three steps in the same order.
   */
  override fun invoke(open: Boolean) {
    DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    EventBus.getDefault().post(DramaPlayEvent(1))
    activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
  }
}
