/*
 * Three-argument result callback that reports a popup eCPM event through
 * DramaEventTracker.trackPopupEcpm, carrying the activity's drama item, module name, module order,
 * search keywords, one decoded label and the supplied adCode.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBeanLambda12(
    private val activity: DramaPlayActivity
) : (String?, String, Boolean) -> Unit {
    override fun invoke(error: String?, adCode: String, success: Boolean) {
        // Both branches make a trackPopupEcpm call with the same argument list, so one event is
        // logged per invocation whether success is true or false.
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
                adCode
            )
            // Returning here keeps the success path from falling through to the second call and
            // logging the event twice.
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
            adCode
        )
    }
}
