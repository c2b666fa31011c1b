/*
 * Used as the show listener of the new-user dialog, and records a pop-button event for the drama
 * only when invoked with true.
 */
package com.syvetor.drama.main

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.PopEventTracker

internal class FirstDramaPopCallback(val firstDrama: DramaProgress) :
    Callback2<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            // A false result records nothing.
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(),byteArrayOf()), StringDecoder.decode(byteArrayOf(),byteArrayOf()), firstDrama)
        }
    }
}
