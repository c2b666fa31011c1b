/*
 * Takes no arguments and, each time it is invoked, records a popup-show event carrying the
 * activity's drama item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.DramaEventTracker
import unnamed.ImageViewProvider

internal class ApplyRadarRedpackBean9(private val activity: DramaPlayActivity) : Lambda<Unit>(0), ImageViewProvider<Unit> {
    public override operator fun invoke(): Unit {
        DramaEventTracker.trackPopupShow(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

}
