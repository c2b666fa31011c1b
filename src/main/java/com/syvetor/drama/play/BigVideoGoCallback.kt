package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ImageViewProvider

/** "Go" on the big-video award dialog: the award flies into the balance and the pool is scanned again. */
internal class BigVideoGoCallback(
    private val radarView: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: ImageViewProvider<Unit>,
    private val awardNumber: String
) : (IntArray?) -> Unit {
    override fun invoke(position: IntArray?) {
        closeFun.invoke()
        RadarRedPacketsView.closeRadar(radarView)
        DataCenter.getInstance().getBalanceInfo(ShowBalanceNumCallback(radarView, awardNumber))
        RadarRedPacketsCenter.INSTANCE.refreshCache()
    }
}
