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
internal class DramaPlayActivityAddMovieTicketSuccessInner1 internal constructor(private val `p$that`: DramaPlayActivity, private val `$unLockDramaDialogOptimizeGroup`: Boolean, private val `$isWithdrawGuideTest3`: Ref.BooleanRef, private val `$episode`: DramaProgress.DramaEpisode, private val `$movieTicketBalanceBean`: MovieTicketBalanceBean, private val `$successMovieTicketDramaDialogRunnable`: FragmentCallback<IntArray?, IntArray?, Unit>) : FragmentCallback<IntArray?, IntArray?, Unit> {
  internal constructor(that: DramaPlayActivity, optimizeGroup: Boolean, isWithdrawGuideTest3: Boolean, episode: DramaProgress.DramaEpisode, bean: MovieTicketBalanceBean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
      this(that, optimizeGroup, Ref.BooleanRef().apply { element = isWithdrawGuideTest3 }, episode, bean, runnable)
  override fun invoke(srcLocalIntArray: IntArray?, destLocalIntArray: IntArray?) {
    DramaEventTracker.trackPopupAction(`p$that`.dramaItem, `p$that`.moduleName, `p$that`.moduleOrder, `p$that`.searchKeywords, if (`$unLockDramaDialogOptimizeGroup`) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    if (`$isWithdrawGuideTest3`.element) {
      PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), `p$that`.dramaItem)
      EventBus.getDefault().post(DramaPlayEvent(1))
      `p$that`.presenter.requestUserMovieTicket(`$episode`, `$movieTicketBalanceBean`)
    } else {
      `$successMovieTicketDramaDialogRunnable`.invoke(srcLocalIntArray, destLocalIntArray)
    }
    
  }
}
