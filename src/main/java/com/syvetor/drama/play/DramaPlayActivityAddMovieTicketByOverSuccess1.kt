/*
 * Handles the result of a drama-over check. When open is true, it wires the drama-over dialog's
 * close and open actions and shows it. Otherwise it shows the movie ticket success dialog, but
 * only if tickets were granted.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus

/**
 * Callback used by DramaPlayActivity.addMovieTicketByOverSuccess: shows the drama-over dialog,
 * or the movie ticket success dialog when tickets were granted.
 */
internal class DramaPlayActivityAddMovieTicketByOverSuccess1 internal constructor(private val activity: DramaPlayActivity, private val movieTicketBalanceBean: MovieTicketBalanceBean) : (Boolean) -> Unit {
  override fun invoke(open: Boolean) {
    if (open) {
      // Closing the dialog only posts DramaPlayEvent(1) and leaves the activity open.
      activity.dramaOverDramaDialog.setCloseRunnable( {EventBus.getDefault().post(DramaPlayEvent(1))})
      // Opening navigates to another route and then finishes the activity, so playback does not
      // remain underneath.
      activity.dramaOverDramaDialog.setOpenRunnable( {
        ARouter.getInstance()
            .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .navigation()
        activity.finish()
      } )
      activity.dramaOverDramaDialog.show()
    } else {
      // With ticketNum 0 neither dialog is shown.
      if (movieTicketBalanceBean.ticketNum != 0) {
        // Marked as shown before the dialog is requested.
        movieTicketBalanceBean.hasShown = true
        activity.successMovieTicketDramaDialog(DramaPlayActivityAddMovieTicketByOverSuccess1Callback3(movieTicketBalanceBean, activity))
      }
    }
  }
}
