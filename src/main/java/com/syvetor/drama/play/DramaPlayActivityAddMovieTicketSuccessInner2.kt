/*
 * Close callback for the ticket reward dialog. In the withdraw-guide case it logs popup and button
 * events, stores the episode and balance on the activity, and sends an event to the shared
 * DramaCommonWebView. It makes no ticket request. Otherwise it logs the popup action and delegates
 * the arrays to the success callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Ref
import unnamed.FragmentCallback
import unnamed.PopEventTracker
import unnamed.DramaEventTracker

/** The ticket reward dialog's close callback under the name [MovieTicketRewardCallback] gives it. */
internal typealias MovieTicketDialogCloseCallback = DramaPlayActivityAddMovieTicketSuccessInner2

/**
 * Callback used by [DramaPlayActivity.addMovieTicketSuccess].
 */
internal class DramaPlayActivityAddMovieTicketSuccessInner2 internal constructor(private val isWithdrawGuideTest: Ref.BooleanRef, private val activity: DramaPlayActivity, private val unlockDialogOptimizeGroup: Boolean, private val episode: DramaProgress.DramaEpisode, private val movieTicketBalanceBean: MovieTicketBalanceBean, private val successDialogCallback: FragmentCallback<IntArray?, IntArray?, Unit>) : FragmentCallback<IntArray?, IntArray?, Unit> {
  /**
   * Same Boolean-to-Ref.BooleanRef wrapping as the show callback, with the arguments in this
   * class's order.
   */
  internal constructor(isWithdrawGuideTest: Boolean, that: DramaPlayActivity, optimizeGroup: Boolean, episode: DramaProgress.DramaEpisode, bean: MovieTicketBalanceBean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
      this(Ref.BooleanRef().apply { element = isWithdrawGuideTest }, that, optimizeGroup, episode, bean, runnable)
  override fun invoke(srcLocalIntArray: IntArray?, destLocalIntArray: IntArray?) {
    // Each branch makes its own trackPopupAction call, so exactly one popup action is recorded per
    // invocation.
    if (isWithdrawGuideTest.element) {
      DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, if (unlockDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
      // Stored on the activity rather than passed to the presenter here, so the ticket request is
      // left to whatever later reads these fields.
      activity.pendingTicketEpisode = episode
      activity.pendingTicketBalance = movieTicketBalanceBean
      // Passes 3, 0 and the current dramaId to the web view singleton.
      DramaCommonWebView.Companion.getInstance().sendEvent(3, 0, activity.dramaId)
    } else {
      // The label is again chosen by the unlock-optimize group.
      DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, if (unlockDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      successDialogCallback.invoke(srcLocalIntArray, destLocalIntArray)
    }
    
  }
}
