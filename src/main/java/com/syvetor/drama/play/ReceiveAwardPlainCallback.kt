/*
 * Handles the award-success dialog's dismiss, choosing by two withdraw-guide flags held in
 * Ref.BooleanRef boxes. With the second flag set, it records the popup and button events and opens
 * web page 2, 1 for the drama. Otherwise it records the popup, records the button event only when
 * the first flag is set, and forwards both arrays to the wrapped callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.FragmentCallback
import unnamed.PopEventTracker
import unnamed.DramaEventTracker

/** The award dialog's dismiss callback under the name [ReceiveAward1SuccessDialogCallback] gives it. */
typealias ReceiveAward1SuccessDismissCallback = ReceiveAwardPlainCallback

/**
 * 领取观影券成功弹窗回调
 */
class ReceiveAwardPlainCallback(private val isWithdrawGuideTest2: Ref.BooleanRef, private val activity: DramaPlayActivity, private val isWithdrawGuideTest: Ref.BooleanRef, private val successMovieTicketDramaDialogRunnable: FragmentCallback<IntArray?, IntArray?, Unit>) : Lambda<Unit>(2), FragmentCallback<IntArray?, IntArray?, Unit> {
    /**
     * Boxes plain booleans for callers without shared refs. The boxes are new, so later changes in
     * the caller's values are not seen here.
     */
    constructor(isWithdrawGuideTest2: Boolean, activity: DramaPlayActivity, isWithdrawGuideTest: Boolean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
            this(Ref.BooleanRef().apply { element = isWithdrawGuideTest2 }, activity, Ref.BooleanRef().apply { element = isWithdrawGuideTest }, runnable)
    override fun invoke(first: IntArray?, second: IntArray?) {
        // The second flag takes precedence, and while it is set the wrapped callback is never
        // invoked. For example, with both flags true, only the web page opens.
        if (isWithdrawGuideTest2.element) {
            DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)), activity.dramaItem)
            DramaCommonWebView.getInstance().openPage(2, 1, activity.dramaId)
        } else {
            DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)))

            if (isWithdrawGuideTest.element) {
                PopEventTracker.trackPopButtonEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)), StringDecoder.decode(ByteArray(0), ByteArray(0)), activity.dramaItem)
            }
            successMovieTicketDramaDialogRunnable.invoke(first, second)
        }
    }
}
