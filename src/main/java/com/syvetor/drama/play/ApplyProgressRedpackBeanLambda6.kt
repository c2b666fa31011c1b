/*
 * Function object that, given a ProgressRedpackBean, records a popup action through
 * DramaEventTracker, tagging it with the play activity's drama item, module name, module order,
 * search keywords and two decoded labels.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class ApplyProgressRedpackBeanLambda6(
    private val activity: DramaPlayActivity
) : (ProgressRedpackBean?) -> Unit {
    override fun invoke(clickProgress: ProgressRedpackBean?) {
        // The activity's properties are read on each call, not at construction, so the event
        // carries whatever values the activity holds when the action fires.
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
