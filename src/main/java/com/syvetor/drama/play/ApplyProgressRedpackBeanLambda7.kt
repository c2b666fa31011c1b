/*
 * No-argument callback that records a popup show event through DramaEventTracker.trackPopupShow,
 * passing the activity's drama item, module name, module order and search keywords, plus one
 * decoded label, all read at call time.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyProgressRedpackBeanLambda7(
    private val activity: DramaPlayActivity
) : () -> Unit {
    override fun invoke() {
        DramaEventTracker.trackPopupShow(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }
}
