/*
 * Takes the award amount and asks the view to show its red-packets dialog. It passes the inverted
 * active flag, an animation callback carrying the amount, cache, flag and close action, and a
 * failure callback.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import unnamed.Callback2
import unnamed.ImageViewProvider

internal class StartRedPacketsCallback(
    private val radarView: RadarRedPacketsView,
    private val active: Boolean,
    private val validCache: ValidCache,
    private val closeFun: ImageViewProvider<Unit>
): Callback2<String, Unit> {

    override fun invoke(addBalance: String) {
        RadarRedPacketsView.showRedPacketsDialog(
            radarView,
            !active,
            StartRedPacketsAnimCallback(
                radarView,
                addBalance,
                validCache,
                active,
                closeFun
            ),
            StartRedPacketsFailCallback(radarView)
        )
    }
}
