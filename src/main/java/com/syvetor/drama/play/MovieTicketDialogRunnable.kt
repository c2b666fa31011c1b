package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import org.greenrobot.eventbus.EventBus

/** The ticket reward dialog went: the reward flies into the header, the player resumes and the ticket unlocks the episode. */
internal class MovieTicketDialogRunnable(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val episode: DramaProgress.DramaEpisode
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(src: IntArray?, dest: IntArray?) {
        activity.dramaBalanceView.show(activity.flAni, src, dest, movieTicketBalanceBean)
        EventBus.getDefault().post(DramaPlayEvent(1))
        activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }
}
