package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean
import org.greenrobot.eventbus.EventBus

/** The award dialog went: the award flies into the header and the player resumes. */
internal class SuccessMovieTicketDramaDialogRunnable(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(src: IntArray?, dest: IntArray?) {
        activity.dramaBalanceView.show(activity.flAni, src, dest, movieTicketBalanceBean)
        EventBus.getDefault().post(DramaPlayEvent(1))
    }
}
