/*
 * Ends the loading state started before an ad lookup and hands the looked-up loader, or null, to
 * the caller's callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.AdLoader2
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class ApplyRadarRedpackBean3Callback1(private val activity: DramaPlayActivity, private val callback: Callback2<AdLoader2?, Unit>) : Lambda<Unit>(1), Callback2<AdLoader2?, Unit> {
    public override operator fun invoke(adLoader2: AdLoader2?): Unit {
        // A null loader means no ad: an auto-hiding message replaces the animation. The caller
        // still receives null, so the callback runs exactly once on either path.
        if (adLoader2 == null) {
            activity.showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callback.invoke(null)
        } else {
            activity.hideLoading()
            callback.invoke(adLoader2)
        }
    }

}
