/*
 * Three-argument result callback that reports a popup action eCPM event through
 * DramaEventTracker.trackPopupActionEcpm, sending the activity's drama item, module name, module
 * order and search keywords, two decoded labels, and eventcode as the final argument.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBeanLambda14(
    private val activity: DramaPlayActivity
) : (String?, String, Boolean) -> Unit {
    override fun invoke(error: String?, eventcode: String, success: Boolean) {
        // Success and failure both reach the same trackPopupActionEcpm call with identical
        // arguments, so each invocation produces one event whatever success is.
        if (success) {
            DramaEventTracker.trackPopupActionEcpm(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                eventcode
            )
            // This return stops the success path from running the second call and recording the
            // event twice.
            return
        }
        DramaEventTracker.trackPopupActionEcpm(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            eventcode
        )
    }
}
