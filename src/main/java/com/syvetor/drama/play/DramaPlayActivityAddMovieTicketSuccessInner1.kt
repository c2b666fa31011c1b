/*
 * Show callback for the ticket reward dialog. It always records a popup action first, labelled by
 * whether the unlock-optimize group is on. Then it either takes the withdraw-guide route or hands
 * the two int arrays on to the success callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import unnamed.FragmentCallback
import unnamed.PopEventTracker
import unnamed.DramaEventTracker

/** The ticket reward dialog's show callback under the name [MovieTicketRewardCallback] gives it. */
internal typealias MovieTicketDialogShowCallback = DramaPlayActivityAddMovieTicketSuccessInner1

/**
 * Callback used by [DramaPlayActivity.addMovieTicketSuccess].
 */
internal class DramaPlayActivityAddMovieTicketSuccessInner1 internal constructor(private val activity: DramaPlayActivity, private val unlockDialogOptimizeGroup: Boolean, private val isWithdrawGuideTest: Ref.BooleanRef, private val episode: DramaProgress.DramaEpisode, private val movieTicketBalanceBean: MovieTicketBalanceBean, private val successDialogCallback: FragmentCallback<IntArray?, IntArray?, Unit>) : FragmentCallback<IntArray?, IntArray?, Unit> {
  /**
   * Wraps the plain Boolean in a Ref.BooleanRef so both constructors feed the same primary
   * constructor.
   */
  internal constructor(that: DramaPlayActivity, optimizeGroup: Boolean, isWithdrawGuideTest: Boolean, episode: DramaProgress.DramaEpisode, bean: MovieTicketBalanceBean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
      this(that, optimizeGroup, Ref.BooleanRef().apply { element = isWithdrawGuideTest }, episode, bean, runnable)
  override fun invoke(srcLocalIntArray: IntArray?, destLocalIntArray: IntArray?) {
    // Recorded before branching, so it is logged on both paths.
    DramaEventTracker.trackPopupAction(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, if (unlockDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    // In the withdraw-guide case, it logs a button event, posts DramaPlayEvent(1) and asks the
    // presenter for the user's movie ticket, and successDialogCallback is not called.
    if (isWithdrawGuideTest.element) {
      PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
      EventBus.getDefault().post(DramaPlayEvent(1))
      activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    } else {
      // Passes the arrays through unchanged, whether or not they are null.
      successDialogCallback.invoke(srcLocalIntArray, destLocalIntArray)
    }
    
  }
}
