package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

/** The rebate dialog closed: the radar goes on and the rebate flies into the balance. */
internal class ClickFanliCloseCallback(private val radarView: RadarRedPacketsView, private val addBalance: String) : () -> Unit {
    override fun invoke() {
        RadarRedPacketsView.closeRadar(radarView)
        DataCenter.getInstance().getBalanceInfo(ShowBalanceNumCallback(radarView, addBalance))
    }
}
