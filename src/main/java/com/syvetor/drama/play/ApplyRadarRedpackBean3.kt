/*
 * Shows a loading animation, then asks the activity's presenter for the current ad. The caller's
 * callback is wrapped so the loading state ends before the callback receives the result.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.AdLoader2
import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class ApplyRadarRedpackBean3(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Callback2<Callback2<AdLoader2?, Unit>, Unit> {
    public override operator fun invoke(callback: Callback2<AdLoader2?, Unit>): Unit {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).withCurrentAd(ApplyRadarRedpackBean3Callback1(activity, callback))
    }

}
