package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus

/**
 * Callback used by DramaPlayActivity.addMovieTicketByOverSuccess: shows the drama-over dialog,
 * or the movie ticket success dialog when tickets were granted.
 */
internal class DramaPlayActivityAddMovieTicketByOverSuccess1 internal constructor(private val `p$that`: DramaPlayActivity, private val `p$movieTicketBalanceBean$inlined`: MovieTicketBalanceBean) : (Boolean) -> Unit {
  override fun invoke(open: Boolean) {
    if (open) {
      `p$that`.dramaOverDramaDialog.setCloseRunnable( {EventBus.getDefault().post(DramaPlayEvent(1))})
      `p$that`.dramaOverDramaDialog.setOpenRunnable( {
        ARouter.getInstance()
            .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .navigation()
        `p$that`.finish()
      } )
      `p$that`.dramaOverDramaDialog.show()
    } else {
      if (`p$movieTicketBalanceBean$inlined`.ticketNum != 0) {
        `p$movieTicketBalanceBean$inlined`.hasShown = true
        `p$that`.successMovieTicketDramaDialog(DramaPlayActivityAddMovieTicketByOverSuccess1Callback3(`p$movieTicketBalanceBean$inlined`, `p$that`))
      }
    }
  }
}
