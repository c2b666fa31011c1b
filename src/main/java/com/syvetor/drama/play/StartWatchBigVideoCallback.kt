/*
 * Handles the award number for the big-video step. A null number posts an error event with code -1
 * on the default EventBus, runs the close action and closes the radar. Otherwise the big-video
 * dialog receives the number plus close and go handlers. The view's big-video callback is then
 * told the cache count and active flag, and the dialog is prepared and shown.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.ImageViewProvider

internal class StartWatchBigVideoCallback(
    private val closeFun: ImageViewProvider<Unit>,
    private val radarView: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean
): Callback2<String?, Unit> {
    override fun invoke(awardNumber: String?) {
        if (awardNumber == null) {
            // No award number: post an error event and close the radar
            EventBus.getDefault().post(DramaPlayEventHandlerB().apply {
                // Subscribers to this event type receive -1 as the code of this failure.
                code = -1
                message = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            })
            closeFun.invoke()
            RadarRedPacketsView.closeRadar(radarView)
        } else {
            // The close and go handlers both get this same close action.
            val closeCallback = closeFun
            RadarRedPacketsView.getBigVideoDialog(radarView)
                .setAwardNumber(awardNumber)
            RadarRedPacketsView.getBigVideoDialog(radarView)
                .setCloseRunnable(
                    BigVideoCloseCallback(
                        radarView,
                        validCache,
                        active,
                        closeCallback,
                        awardNumber
                    )
                )
            RadarRedPacketsView.getBigVideoDialog(radarView)
                .setGoRunnable(
                    BigVideoGoCallback(
                        radarView,
                        validCache,
                        active,
                        closeCallback,
                        awardNumber
                    )
                )
            // Skipped when no big-video callback is set, but the dialog is still shown.
            radarView.getBigVideoCallback()?.invoke(validCache.count.toString(),
                active
            )
            RadarRedPacketsView.prepareDialog(radarView)
            RadarRedPacketsView.getBigVideoDialog(radarView)
                .show()
        }
    }
}
