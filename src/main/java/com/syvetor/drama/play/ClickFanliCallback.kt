/*
 * Puts the received balance into the view's red-packet dialog, wires its close and watch-video
 * handlers, notifies the view's fanli callback, then prepares and shows the dialog.
 */
package com.syvetor.drama.play

import unnamed.Callback2

internal class ClickFanliCallback(private val radarView: RadarRedPacketsView): Callback2<String, Unit> {

    override fun invoke(addBalance: String) {
        RadarRedPacketsView.getRedPacketDialog(radarView).setAddBalance(addBalance)
        RadarRedPacketsView.getRedPacketDialog(radarView).setCloseRunnable(ClickFanliCloseCallback(radarView, addBalance))
        RadarRedPacketsView.getRedPacketDialog(radarView).setWatchVideoRunnable(ClickFanliWatchCallback(radarView, addBalance))
        // Skipped when the view has no fanli callback, but the dialog is still prepared and shown.
        radarView.getFanliCallback()?.invoke(addBalance)
        RadarRedPacketsView.prepareDialog(radarView)
        RadarRedPacketsView.getRedPacketDialog(radarView).show()
    }
}
