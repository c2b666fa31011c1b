/*
 * Logs that the progress red packet popup was shown, sending event 8 and then a popup show event,
 * both with the activity's drama item, module and search context.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ProgressRedpackShowTrackCallback(
    private val dramaActivity: DramaPlayActivity
) : Callback2<ProgressRedpackBean?, Unit> {
    override fun invoke(typeBean: ProgressRedpackBean?) {
        // A null bean logs nothing; both events are sent only when a bean is present.
        typeBean?.let {
            DramaEventTracker.trackEvent8(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords
            )
            DramaEventTracker.trackPopupShow(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
        }
    }
}
