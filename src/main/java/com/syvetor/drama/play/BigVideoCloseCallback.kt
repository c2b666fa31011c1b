package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ImageViewProvider

/** The big-video award dialog closed: the radar goes on and the award flies into the balance ([BigVideoGoCallback] adds a rescan). */
internal open class BigVideoCloseCallback(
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
    }
}
