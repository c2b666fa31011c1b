/*
 * Each call builds a new Runnable. When run, it does nothing if the activity is destroyed;
 * otherwise it records a popup-show event and shows upLevelDramaDialog.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class UpLevelDramaRunnableFactory(
    private val activity: DramaPlayActivity
) : () -> Runnable {
    override fun invoke(): Runnable {
        val activity = activity
        return Runnable {
            // The Runnable may run after the activity has gone, so it checks here before tracking
            // or showing anything.
            if (activity.isDestroyed) {
                return@Runnable
            }
            DramaEventTracker.trackPopupShow(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            activity.upLevelDramaDialog.show()
        }
    }
}
