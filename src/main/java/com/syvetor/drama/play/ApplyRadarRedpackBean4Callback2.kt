/*
 * Handles the result of a red-envelope ad request. A null error counts as success and shows a
 * brief message; otherwise loading is hidden and the error goes to the caller's callback.
 */
package com.syvetor.drama.play

import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2

internal class ApplyRadarRedpackBean4Callback2(private val activity: DramaPlayActivity, private val callback: Callback2<String?, Unit>) : Lambda<Unit>(1), Callback2<String?, Unit> {
    public override operator fun invoke(error: String?): Unit {
        if (error == null) {
            activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Clearing pending messages first leaves only one delayed hide queued, so an earlier
            // timer cannot cut a newer message short.
            activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
            // hide the loading hint again after one second
            activity.loadingV2DialogNoADHandler.postDelayed({ activity.hideLoading() }, 1000L)
        } else {
            activity.hideLoading()
            callback.invoke(error)
        }
        // Posted on both paths, so EventBus subscribers learn of every outcome.
        EventBus.getDefault().post(DramaPlayEventHandler(0))
    }

}
