/*
 * Fills the view's start dialog when the red-packet flow begins. It sets the award amount and
 * wires go and close handlers built from the incoming callbacks together with this object's cache,
 * active flag and close action. It also sets the scale origin from the given coordinates. It then
 * reports the amount, the cache count and the active flag to the view's balance callback, prepares
 * the dialog and shows it.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import unnamed.Callback3
import unnamed.ImageViewProvider

internal class StartRedPacketsAnimCallback(
    private val radarView: RadarRedPacketsView,
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: ImageViewProvider<Unit>
) : Callback3<IntArray, ImageViewProvider<Unit>, ImageViewProvider<Unit>, Unit> {
    override fun invoke(
        xy: IntArray,
        closeCallback: ImageViewProvider<Unit>,
        goCallback: ImageViewProvider<Unit>,
    ) {
        RadarRedPacketsView.getStartRedPacketDialog(radarView)
            .setAddBalance(addBalance)
        RadarRedPacketsView.getStartRedPacketDialog(radarView)
            .setGoRunnable(
                StartRedPacketsGoCallback(
                    goCallback,
                    radarView,
                    validCache,
                    active,
                    closeFun,
                    addBalance
                )
            )
        RadarRedPacketsView.getStartRedPacketDialog(radarView)
            .setCloseRunnable(
                StartRedPacketsCloseCallback(
                    closeCallback,
                    radarView,
                    closeFun,
                    addBalance,
                    validCache,
                    active,
                )
            )

        // Set before show() so the dialog opens from the xy point.
        RadarRedPacketsView.getStartRedPacketDialog(radarView).setScaleOrigin(xy)
        radarView.getBalanceCallback()
            ?.invoke(addBalance, validCache.count.toString(), active)
        RadarRedPacketsView.prepareDialog(radarView)
        RadarRedPacketsView.getStartRedPacketDialog(radarView)
            .show()
    }
}
