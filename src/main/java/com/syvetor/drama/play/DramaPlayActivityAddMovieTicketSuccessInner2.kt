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
internal class DramaPlayActivityAddMovieTicketSuccessInner2 internal constructor(private val `p$isWithdrawGuideTest3`: Ref.BooleanRef, private val `p$that`: DramaPlayActivity, private val `$unLockDramaDialogOptimizeGroup`: Boolean, private val `$episode`: DramaProgress.DramaEpisode, private val `$movieTicketBalanceBean`: MovieTicketBalanceBean, private val `$successMovieTicketDramaDialogRunnable`: FragmentCallback<IntArray?, IntArray?, Unit>) : FragmentCallback<IntArray?, IntArray?, Unit> {
  internal constructor(isWithdrawGuideTest3: Boolean, that: DramaPlayActivity, optimizeGroup: Boolean, episode: DramaProgress.DramaEpisode, bean: MovieTicketBalanceBean, runnable: FragmentCallback<IntArray?, IntArray?, Unit>) :
      this(Ref.BooleanRef().apply { element = isWithdrawGuideTest3 }, that, optimizeGroup, episode, bean, runnable)
  override fun invoke(srcLocalIntArray: IntArray?, destLocalIntArray: IntArray?) {
    if (`p$isWithdrawGuideTest3`.element) {
      DramaEventTracker.trackPopupAction(`p$that`.dramaItem, `p$that`.moduleName, `p$that`.moduleOrder, `p$that`.searchKeywords, if (`$unLockDramaDialogOptimizeGroup`) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), `p$that`.dramaItem)
      `p$that`.isWithdrawGuideTest3CurrentEpisode = `$episode`
      `p$that`.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = `$movieTicketBalanceBean`
      DramaCommonWebView.Companion.getInstance().sendEvent(3, 0, `p$that`.dramaId)
    } else {
      DramaEventTracker.trackPopupAction(`p$that`.dramaItem, `p$that`.moduleName, `p$that`.moduleOrder, `p$that`.searchKeywords, if (`$unLockDramaDialogOptimizeGroup`) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      `$successMovieTicketDramaDialogRunnable`.invoke(srcLocalIntArray, destLocalIntArray)
    }
    
  }
}
