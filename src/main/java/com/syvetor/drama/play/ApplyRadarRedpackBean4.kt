/*
 * Requests a red-envelope ad for the held RadarRedpackBean. It shows a loading animation, then
 * asks the presenter to watch the ad for the bean's redEnvelopeId and the given scene.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.RadarRedpackBean
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.FragmentCallback

internal class ApplyRadarRedpackBean4(private val activity: DramaPlayActivity, private val radarRedpackBean: RadarRedpackBean) : Lambda<Unit>(2), FragmentCallback<Int, Callback2<String?, Unit>, Unit> {
    /**
     * The caller's callback reaches the presenter only inside ApplyRadarRedpackBean4Callback2,
     * which clears the loading state before forwarding any error.
     */
    public override operator fun invoke(scene: Int, callback: Callback2<String?, Unit>): Unit {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(radarRedpackBean.redEnvelopeId, scene, ApplyRadarRedpackBean4Callback1(activity), ApplyRadarRedpackBean4Callback2(activity, callback))
    }

}
