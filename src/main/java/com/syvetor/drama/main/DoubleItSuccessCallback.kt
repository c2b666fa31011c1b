/*
 * Displays the credited balance when the double-it reward succeeds, then schedules follow-up steps
 * on the main thread. The envelope view is shown at once, the new-user tip is shown after one
 * second, and the view is hidden after three seconds. Every access to the view uses a safe call,
 * so a null view skips showing and hiding but the tip still appears.
 */
package com.syvetor.drama.main

import android.view.View
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.NumberUtils
import unnamed.Callback2
import unnamed.MainThreadRunner

internal class DoubleItSuccessCallback(
    val fragment: DramaMainFragment,
    val redPackBean: ProgressRedpackBean,
    private val ivRedPocketPosition: IntArray?
) :
    Callback2<UserInfoResponse.BalanceInfo, Unit> {
    override fun invoke(balanceInfo: UserInfoResponse.BalanceInfo) {
        fragment.doubleItRedEnvelopeView?.visibility = View.VISIBLE
        // The starting amount is showBalance minus currMovieTicket, and the added amount is
        // currMovieTicket. For example, a balance of 12.5 and a ticket of 2.5 give a start of 10.
        fragment.doubleItRedEnvelopeView?.showAddBalance(
            NumberUtils.subtractStrings(
                balanceInfo.showBalance,
                redPackBean.currMovieTicket.toString()
            ).toString(),
            redPackBean.currMovieTicket.toString(),
            ivRedPocketPosition,
            1f
        )

        // 延迟 1 秒显示新人提示
        MainThreadRunner.postDelayed({
            fragment.showNewUserTip(true)

        }, 1_000)

        MainThreadRunner.postDelayed({
            // INVISIBLE keeps the view's layout space, unlike GONE, and this runs two seconds
            // after the tip.
            fragment.doubleItRedEnvelopeView?.visibility = View.INVISIBLE
        }, 3_000)
    }
}
