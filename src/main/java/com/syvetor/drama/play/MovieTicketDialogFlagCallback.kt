/*
 * Handles the withdraw-guide choice on the movie-ticket dialog and records a popup action
 * whichever way it goes.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker

/**
 * 领取观影券弹窗提现引导回调
 */
class MovieTicketDialogFlagCallback(val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        // A true flag only sets whenCanUserMovieTicketGotoWithdrawPage on the activity for later
        // use and posts no event. False posts event code 1, as MovieTicketDialogCallback does.
        if (flag) {
            DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
        } else {
            DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))
            EventBus.getDefault().post(DramaPlayEventHandler(1))
        }
    }
}
