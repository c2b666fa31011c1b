package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ImageViewProvider

/** The radar red packet closed without the video: its base amount flies into the balance. */
internal class StartRedPacketsCloseCallback(
    private val closeCallback: ImageViewProvider<Unit>,
    private val radarView: RadarRedPacketsView,
    private val closeFun: ImageViewProvider<Unit>,
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean
) : (IntArray?) -> Unit {
    override fun invoke(position: IntArray?) {
        closeCallback.invoke()
        closeFun.invoke()
        DataCenter.getInstance().getBalanceInfo(ShowBalanceNumCallback(radarView, addBalance))
    }
}
