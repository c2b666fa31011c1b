package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEventTracker

/**
 * Callback used by [DramaPlayActivity.addMovieTicketSuccess].
 */
internal class DramaPlayActivityAddMovieTicketSuccessInner3 internal constructor(private val `p$that`: DramaPlayActivity, private val `$episode`: DramaProgress.DramaEpisode, private val `$movieTicketBalanceBean`: MovieTicketBalanceBean) : (Boolean) -> Unit {
  override fun invoke(open: Boolean) {
    DramaEventTracker.trackPopupAction(`p$that`.dramaItem, `p$that`.moduleName, `p$that`.moduleOrder, `p$that`.searchKeywords, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    EventBus.getDefault().post(DramaPlayEvent(1))
    `p$that`.presenter.requestUserMovieTicket(`$episode`, `$movieTicketBalanceBean`)
  }
}
