/*
 * Acts as a function on the dialog, wrapping it with the balance bean and activity in
 * ReceiveAward1SuccessInner and passing that to UserUtil.needShowNewUserRedPocket.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.util.UserUtil

internal class ReceiveAward1SuccessCallback(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val activity: DramaPlayActivity
) : (BaseRedPocketDialog) -> Unit {
    override fun invoke(successMovieTicketDramaDialog: BaseRedPocketDialog) {
        UserUtil.needShowNewUserRedPocket(
            ReceiveAward1SuccessInner(movieTicketBalanceBean, successMovieTicketDramaDialog, activity))
    }
}
