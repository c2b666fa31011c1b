/*
 * Configures the dialog passed in with the ticket balance and its show and dismiss callbacks, then
 * shows it. The callbacks are assigned before show() so they are already in place when the dialog
 * invokes them.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean

/**
 * Sets up and shows the movie ticket success dialog for [DramaPlayActivityAddMovieTicketByOverSuccess1].
 */
internal class DramaPlayActivityAddMovieTicketByOverSuccess1Callback3 internal constructor(private val movieTicketBalanceBean: MovieTicketBalanceBean, private val activity: DramaPlayActivity) : (BaseRedPocketDialog) -> Unit {
  override fun invoke(dialog: BaseRedPocketDialog) {
    dialog.rewardConfig = movieTicketBalanceBean
    dialog.showCallback = DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Fragment(activity, movieTicketBalanceBean)
    dialog.dismissCallback = DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Dismiss(activity, movieTicketBalanceBean)
    dialog.show()
  }
}
