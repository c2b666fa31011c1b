package com.syvetor.drama.play

/** The radar red packet's animation ended without a dialog: the radar goes on. */
internal class StartRedPacketsFailCallback(private val radarView: RadarRedPacketsView) : () -> Unit {
    override fun invoke() {
        RadarRedPacketsView.closeRadar(radarView)
    }
}
