/*
 * Logs a red packet event with the activity's drama and module context, passing the given text as
 * the final argument.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ProgressRedpackTextCallback(
    private val dramaActivity: DramaPlayActivity
) : Callback2<String?, Unit> {
    override fun invoke(p1: String?) {
        // Null text skips the event entirely, so only non-null values are ever recorded.
        p1?.let {
            DramaEventTracker.trackRedpacket(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                p1
            )
        }
    }
}
