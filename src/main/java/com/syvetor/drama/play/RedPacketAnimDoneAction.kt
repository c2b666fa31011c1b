/*
 * Runs when the moving red packet has finished. It calls the supplied show action first, then
 * resets the container's background colour and removes every child view from it.
 */
package com.syvetor.drama.play

import android.graphics.Color
import com.syvetor.vipgift.StringDecoder
import unnamed.ImageViewProvider

internal class RedPacketAnimDoneAction(
    private val showRadarRedPacket: ImageViewProvider<Unit>,
    private val radarView: RadarRedPacketsView
) : ImageViewProvider<Unit> {

    override fun invoke() {
        showRadarRedPacket.invoke()
        RadarRedPacketsView.getRedPacketContainer(radarView)
            .setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        RadarRedPacketsView.getRedPacketContainer(radarView)
            .removeAllViews()
    }
}
