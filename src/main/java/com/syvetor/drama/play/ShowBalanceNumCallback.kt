/*
 * Dims the radar view to 60% opacity. It then starts the balance animation from the balance view's
 * window rectangle, passing a starting amount, the award amount and 8f.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import unnamed.Callback2

internal class ShowBalanceNumCallback(private val radarView: RadarRedPacketsView, private val addBalance: String): Callback2<UserInfoResponse.BalanceInfo, Unit> {
    override fun invoke(response1: UserInfoResponse.BalanceInfo) {
        radarView.alpha = .6f
        RadarRedPacketsView.showBalanceAnimation(
            radarView,
            NumberUtils.formatNumberString(NumberUtils.subtractStrings(response1.showBalance, addBalance).toString()),
            addBalance,
            ViewRectUtil.getViewRectInWindow(RadarRedPacketsView.getBalanceView(radarView)),
            8f)
    }
}
