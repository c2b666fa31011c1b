package com.syvetor.drama.play

import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import unnamed.ImageViewProvider

/** "Go" on the radar red packet: the big video ad of the cached ad plays, then its award ([StartWatchBigVideoCallback]). */
internal class StartRedPacketsGoCallback(
    private val goCallback: ImageViewProvider<Unit>,
    private val radarView: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: ImageViewProvider<Unit>,
    private val addBalance: String
) : (IntArray?) -> Unit {
    override fun invoke(position: IntArray?) {
        goCallback.invoke()
        RadarRedPacketsCenter.INSTANCE.startWatchBigVideo(ActivityUtils.getTopActivity(), validCache, 0, validCache.count,
            StartWatchBigVideoCallback(closeFun, radarView, validCache, active))
    }
}
