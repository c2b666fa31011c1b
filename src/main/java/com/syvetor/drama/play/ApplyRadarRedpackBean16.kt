/*
 * Reports a popup action, with ecpm, to DramaEventTracker. Each call sends the activity's current
 * drama item, module name, module order and search keywords, plus the received errorMsg as the
 * last argument.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.DramaEventTracker
import unnamed.FragmentCallback

internal class ApplyRadarRedpackBean16(private val activity: DramaPlayActivity) : Lambda<Unit>(2), FragmentCallback<String, Boolean, Unit> {
    public override operator fun invoke(errorMsg: String, click: Boolean): Unit {
        // The click flag picks the tracking call. Either branch reads the activity's fields at the
        // moment the callback runs, so the reported context matches the activity's state then.
        if (click) {
            DramaEventTracker.trackPopupActionEcpm(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorMsg)
        } else {
            DramaEventTracker.trackPopupActionEcpm(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorMsg)
        }
    }

}
