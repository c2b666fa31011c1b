/*
 * Starts the red packet ad for a progress red packet. It shows the loading animation first, then
 * asks DramaPlayPresenter to play the ad of the bean's type, passing a loading callback and a
 * watch callback that holds startWatchVideoFunction for when the ad request answers.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.ProgressRedpackBean
import unnamed.Callback2

internal class ProgressRedpackRequestCallback(
    private val dramaActivity: DramaPlayActivity,
    private val progressRedpackBean: ProgressRedpackBean
) : Callback2<Callback2<String?, Unit>, Unit> {

    override fun invoke(startWatchVideoFunction: Callback2<String?, Unit>) {
        dramaActivity.showLoadingWithAni()
        (dramaActivity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(
            progressRedpackBean.type,
            -2,
            ProgressRedpackLoadingCallback(dramaActivity),
            ProgressRedpackWatchCallback(dramaActivity, startWatchVideoFunction)
        )
    }
}
