/*
 * No-argument callback that records a popup action through DramaEventTracker.trackPopupAction.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBeanLambda10(
    private val activity: DramaPlayActivity
) : () -> Unit {
    override fun invoke() {
        // The call passes the activity's drama item, module name, module order and search keywords
        // as read at call time, then two decoded labels.
        DramaEventTracker.trackPopupAction(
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
            )
        )
    }
}
