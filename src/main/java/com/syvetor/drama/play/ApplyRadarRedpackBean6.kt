/*
 * When result is non-null, fires two tracking events in turn: trackEvent8 with the activity's
 * drama item, module name, module order and search keywords, then a popup-show event with that
 * same context.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBean6(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<String?, Unit> {
    public override operator fun invoke(result: String?): Unit {
        if (result != null) {
            DramaEventTracker.trackEvent8(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords)
            DramaEventTracker.trackPopupShow(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

}
