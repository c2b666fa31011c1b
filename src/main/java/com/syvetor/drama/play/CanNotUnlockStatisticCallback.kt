/*
 * Starts the ticket-ad unlock once the user's group is known: logs events, then, if the activity
 * has a drama item, shows loading and asks the presenter to play the movie ticket ad for the
 * episode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.DramaEventTracker
import unnamed.PopEventTracker

/**
 * 上报弹窗埋点后，发起剧集解锁
 */
internal class CanNotUnlockStatisticCallback(private val userStatisticalData: UserInfoResponse.UserStatisticalData, private val owner: DramaPlayActivity, private val unlockEpisode: DramaProgress.DramaEpisode) : Callback2<Boolean?, Unit> {
    override operator fun invoke(aBoolean: Boolean?) {
        // aBoolean!! throws on a null answer; the pop-button event is sent only for group members
        // who have never added a ticket.
        if (aBoolean!! && userStatisticalData.totalAddTicketTimes == 0) {
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), owner.dramaItem)
        }
        DramaEventTracker.trackPopupAction(owner.dramaItem,
                owner.moduleName,
                owner.moduleOrder,
                owner.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        //开始解锁
        val dramaItem = owner.dramaItem
        // With no drama item the popup action is still logged, but no loading appears and no
        // unlock starts.
        if (dramaItem != null) {
            // Loading is shown before the request; the result goes to
            // CanNotUserMovieTicketCallback with the same owner and episode.
            owner.showLoadingWithAni()
            (owner.presenter as DramaPlayPresenter).watchMovieTicketAd(dramaItem, dramaItem.receiveAwardNo(), unlockEpisode, CanNotUserMovieTicketCallback(owner, unlockEpisode))
        }
    }

}
