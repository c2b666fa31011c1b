/*
 * Handles the answer to the red packet ad request. A null message shows a loading message that
 * hides itself after one second; any other message hides loading, starts the video with that
 * message and logs a red packet event carrying it. In both cases DramaPlayEvent(0) is posted at
 * the end.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker

internal class ProgressRedpackWatchCallback(
    private val dramaActivity: DramaPlayActivity,
    private val startWatchVideoFunction: Callback2<String?, Unit>
) : Callback2<String?, Unit> {
    override fun invoke(msg: String?) {
        if (msg == null) {
            dramaActivity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Pending messages are cleared first, so repeated null results restart the one-second
            // timer instead of queuing several hides.
            dramaActivity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
            dramaActivity.loadingV2DialogNoADHandler.postDelayed({
                dramaActivity.hideLoading()

            }, 1000)
        } else {
            dramaActivity.hideLoading()
            // The video starts only after loading is hidden, and the same message is then passed
            // to the red packet tracking.
            startWatchVideoFunction(msg)
            DramaEventTracker.trackRedpacket(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                msg
            )

        }

        // This runs for both branches, after either the delayed hide is scheduled or the video has
        // started.
        EventBus.getDefault().post(DramaPlayEvent(0))
    }
}
