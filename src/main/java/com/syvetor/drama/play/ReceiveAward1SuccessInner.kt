package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean

/** The new-user state (show, group, withdraw guide test) known: the award dialog ([ReceiveAward1SuccessDialogCallback]). */
internal class ReceiveAward1SuccessInner(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDramaDialog: BaseRedPocketDialog,
    private val activity: DramaPlayActivity
) : (Boolean, Int, Int) -> Unit {
    override fun invoke(show: Boolean, userGroup: Int, withdrawGuideTest: Int) {
        ReceiveAward1SuccessDialogCallback(movieTicketBalanceBean, withdrawGuideTest, successMovieTicketDramaDialog, activity).invoke(show)
    }
}
