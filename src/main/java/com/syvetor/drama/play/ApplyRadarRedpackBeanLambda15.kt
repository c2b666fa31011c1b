/*
 * Two-argument result callback that reports a popup eCPM event through
 * DramaEventTracker.trackPopupEcpm, passing the activity's drama item, module name, module order,
 * search keywords, one decoded label and adcode.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBeanLambda15(
    private val activity: DramaPlayActivity
) : (String, Boolean) -> Unit {
    override fun invoke(adcode: String, success: Boolean) {
        // Both branches make the same trackPopupEcpm call, so one event is logged per invocation,
        // whether success is true or false.
        if (success) {
            DramaEventTracker.trackPopupEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                adcode
            )
            // Return prevents falling through to the second call, which would log the event twice.
            return
        }
        DramaEventTracker.trackPopupEcpm(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            adcode
        )
    }
}
