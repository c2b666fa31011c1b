package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean

/**
 * Sets up and shows the movie ticket success dialog for [DramaPlayActivityAddMovieTicketByOverSuccess1].
 */
internal class DramaPlayActivityAddMovieTicketByOverSuccess1Callback3 internal constructor(private val `$movieTicketBalanceBean`: MovieTicketBalanceBean, private val `$this`: DramaPlayActivity) : (DramaPlayPresenterDialog) -> Unit {
  override fun invoke(dialog: DramaPlayPresenterDialog) {
    dialog.setRewardConfig(`$movieTicketBalanceBean`)
    dialog.setShowCallback(DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Fragment(`$this`, `$movieTicketBalanceBean`))
    dialog.setDismissCallback(DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Dismiss(`$this`, `$movieTicketBalanceBean`))
    dialog.show()
  }
}
