/*
 * Handles the user's choice in the movie ticket dialog. Both branches log a popup action with the
 * activity's drama item, module and search context, then ask DramaPlayPresenter to redeem the
 * ticket for the episode. They differ in what happens before that request: true raises the
 * activity's withdraw flag, false posts a DramaPlayEvent.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker

/**
 * 电影券对话框回调
 */
internal class MovieTicketDialogResultCallback(
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaProgress.DramaEpisode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Callback2<Boolean, Unit> {
    override fun invoke(getFree: Boolean) {
        // On true, the withdraw-page flag is set on the activity before the redemption request is
        // issued, so anything that reads the flag while handling that request sees it set.
        if (getFree) {
            DramaEventTracker.trackPopupAction(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
            //去提现
            dramaActivity.whenCanUserMovieTicketGotoWithdrawPage = true
            (dramaActivity.presenter as DramaPlayPresenter)
                .requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else {
            DramaEventTracker.trackPopupAction(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
            // DramaPlayEvent(1) goes out on the default EventBus before redemption starts, while
            // the reward dialog setup in MovieTicketRewardCallback posts DramaPlayEvent(0).
            EventBus.getDefault().post(DramaPlayEvent(1))
            (dramaActivity.presenter as DramaPlayPresenter)
                .requestUserMovieTicket(episode, movieTicketBalanceBean)
        }
    }
}
