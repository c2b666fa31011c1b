package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import unnamed.FragmentCallback
import unnamed.MainThreadRunner

/**
 * Dismiss callback of the movie ticket success dialog set up by [DramaPlayActivityAddMovieTicketByOverSuccess1Callback3]:
 * animates the balance, then opens the page after a second and closes the activity.
 */
internal class DramaPlayActivityAddMovieTicketByOverSuccess1Callback3Dismiss internal constructor(private val activity: DramaPlayActivity, private val movieTicketBalanceBean: MovieTicketBalanceBean) : FragmentCallback<IntArray?, IntArray?, Unit> {
  override fun invoke(srcLocalIntArray: IntArray?, destLocalIntArray: IntArray?) {
    activity.dramaBalanceView.show(activity.flAni, srcLocalIntArray, destLocalIntArray, movieTicketBalanceBean)
    MainThreadRunner.runDelayed( {
      ARouter.getInstance()
          .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
          .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()))
          .navigation()
      activity.finish()
    } , 1000L)
    
  }
}
