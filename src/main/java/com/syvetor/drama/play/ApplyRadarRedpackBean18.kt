/*
 * Takes a ValidCache and records its ecpm through trackAdEcpm, together with the drama item,
 * module name, module order and search keywords read from the held activity.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ApplyRadarRedpackBean18(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<ValidCache, Unit> {
    public override operator fun invoke(cache: ValidCache): Unit {
        DramaEventTracker.trackAdEcpm(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, cache.ecpm)
    }

}
