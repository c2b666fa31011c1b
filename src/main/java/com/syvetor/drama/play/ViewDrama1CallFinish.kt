package com.syvetor.drama.play

/** An episode was watched: the radar weighs the pool again, and a level-2 withdraw user's header refreshes. */
internal class ViewDrama1CallFinish(private val activity: DramaPlayActivity, private val progress: Int) : (Boolean, Int) -> Unit {
    override fun invoke(withdrawEnable: Boolean, level: Int) {
        activity.presenter.updateScanRedEnvelopeProgress(progress)
        if (withdrawEnable && level == 2) {
            activity.dramaBalanceView.refresh()
        }
    }
}
