/*
 * Opens a purchase screen through ARouter and waits for the InnerBuyDoneEvent on EventBus. run
 * registers this object before navigating, so it is subscribed when the event arrives;
 * eventInnerBuyDone then closes the unlock dialog without animation, unregisters, and asks
 * DataCenter to check membership with EventInnerBuyDoneCallback for the episode.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.innerbuy.InnerBuyDoneEvent
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *  <pre>
 *      @desc : 监听内购事件
 *  </pre>
 */
class UnlockInnerBuyListener(private val owner: DramaPlayActivity, private val unlockEpisode: DramaProgress.DramaEpisode?) : Runnable {
    /**
     * With the default thread mode this runs on the thread that posts the event.
     */
    @Subscribe
    fun eventInnerBuyDone(event: InnerBuyDoneEvent) {
        owner.unlockDramaDialog.dismissNoAnimation()
        // Unregistering here limits the listener to one purchase per run call; later events are
        // ignored until run registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        DataCenter.Companion.getInstance().checkMember(EventInnerBuyDoneCallback(owner, unlockEpisode))
    }

    override fun run() {
        // The guard avoids double registration, which EventBus rejects with an exception, if run
        // is called again before a purchase completes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .navigation(owner)
    }
}
