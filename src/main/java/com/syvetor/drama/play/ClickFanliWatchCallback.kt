package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

/** "Watch" on the rebate dialog: the reward ad plays and its award flies into the balance. */
internal class ClickFanliWatchCallback(private val radarView: RadarRedPacketsView, private val addBalance: String) : () -> Unit {
    override fun invoke() {
        radarView.cirqueCallback?.invoke(0) { award ->
            RadarRedPacketsView.closeRadar(radarView)
            DataCenter.getInstance().getBalanceInfo(ShowBalanceNumCallback(radarView, award ?: addBalance))
        }
    }
}
