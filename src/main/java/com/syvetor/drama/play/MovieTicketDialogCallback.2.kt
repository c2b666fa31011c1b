/*
 * Handles the movie-ticket dialog result by recording a popup action for the current drama and
 * posting event code 1.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker

/**
 * 观影券版回调
 */
class MovieTicketDialogCallback(val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<Boolean, Unit> {

    /**
     * The flag is ignored, so both answers behave alike, unlike in MovieTicketDialogFlagCallback.
     */
    override fun invoke(flag: Boolean) {
        DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))
        EventBus.getDefault().post(DramaPlayEventHandler(1))
    }
}
