package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import unnamed.ImageViewProvider

/** "Go" on the big-video award dialog: as on close, and then the pool is scanned again. */
internal class BigVideoGoCallback(
    radarView: RadarRedPacketsView,
    validCache: ValidCache,
    active: Boolean,
    closeFun: ImageViewProvider<Unit>,
    awardNumber: String
) : BigVideoCloseCallback(radarView, validCache, active, closeFun, awardNumber) {
    override fun invoke(position: IntArray?) {
        super.invoke(position)
        RadarRedPacketsCenter.INSTANCE.refreshCache()
    }
}
