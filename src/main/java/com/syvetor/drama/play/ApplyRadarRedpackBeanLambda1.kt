/*
 * Takes a text-update callback and feeds it the presenter's current reward text, which may be
 * null; the presenter cast throws ClassCastException if the presenter is another type.
 */
package com.syvetor.drama.play

internal class ApplyRadarRedpackBeanLambda1(
    private val activity: DramaPlayActivity
) : ((String?) -> Unit) -> Unit {
    override fun invoke(updateTextCallback: ((String?) -> Unit)) {
        updateTextCallback.invoke((activity.presenter as DramaPlayPresenter).getCurrentRewardText())
    }
}
