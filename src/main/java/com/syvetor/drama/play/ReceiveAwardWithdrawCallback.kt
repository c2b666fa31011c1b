/*
 * Handles the award-success dialog's show by first recording a popup action, then choosing by two
 * withdraw-guide flags. The second flag wins: it records the button event and posts event code 1
 * without calling the wrapped callback. Otherwise the wrapped callback always gets both arrays,
 * and the button event is recorded first only when the first flag is set.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentCallback
import unnamed.PopEventTracker
import unnamed.DramaEventTracker

/** The award dialog's show callback under the name [ReceiveAward1SuccessDialogCallback] gives it. */
typealias ReceiveAward1SuccessShowCallback = ReceiveAwardWithdrawCallback

/**
 * 领取奖励成功弹窗回调
 */
class ReceiveAwardWithdrawCallback(private val activity: DramaPlayActivity, private val isWithdrawGuideTest2: Ref.BooleanRef, private val isWithdrawGuideTest: Ref.BooleanRef, private val successMovieTicketDramaDialogRunnable: FragmentCallback<IntArray?, IntArray?, Unit>) : Lambda<Unit>(2), FragmentCallback<IntArray?, IntArray?, Unit> {
    /**
     * The parameter order differs from ReceiveAwardPlainCallback, since the activity comes first
     * here.
     */
    constructor(activity: DramaPlayActivity, isWithdrawGuideTest2: Boolean, isWithdrawGuideTest: Boolean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
            this(activity, Ref.BooleanRef().apply { element = isWithdrawGuideTest2 }, Ref.BooleanRef().apply { element = isWithdrawGuideTest }, runnable)
    override fun invoke(first: IntArray?, second: IntArray?) {
        DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))
        // With only the first flag set, the button event is tracked and then forwarded; with
        // neither set, the call is only forwarded.
        if (isWithdrawGuideTest2.element) {
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)), activity.dramaItem)
            EventBus.getDefault().post(DramaPlayEventHandler(1))
        } else if (isWithdrawGuideTest.element) {
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)), activity.dramaItem)
            successMovieTicketDramaDialogRunnable.invoke(first, second)
        } else {
            successMovieTicketDramaDialogRunnable.invoke(first, second)
        }
    }
}
