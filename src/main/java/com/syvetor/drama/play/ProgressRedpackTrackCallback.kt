/*
 * Logs a popup action for the progress red packet with the activity's drama item, module name,
 * module order and search keywords. The bean argument is ignored, so null and non-null calls
 * produce the same event.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ProgressRedpackTrackCallback(
    private val dramaActivity: DramaPlayActivity
) : Callback2<ProgressRedpackBean?, Unit> {
    override fun invoke(p1: ProgressRedpackBean?) {
        DramaEventTracker.trackPopupAction(
            dramaActivity.dramaItem,
            dramaActivity.moduleName,
            dramaActivity.moduleOrder,
            dramaActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )
    }
}
