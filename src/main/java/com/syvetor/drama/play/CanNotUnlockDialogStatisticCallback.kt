/*
 * Shows the unlock dialog once the user's group is known, first logging a pop event for some
 * users, then picking one of three dialog modes from the back-press flag, the presence of a ks
 * play fragment and the channel group.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import unnamed.Callback2
import unnamed.PopEventTracker

/**
 * 上报弹窗埋点后，按场景展示解锁弹窗
 */
internal class CanNotUnlockDialogStatisticCallback(private val userStatisticalData: UserInfoResponse.UserStatisticalData, private val owner: DramaPlayActivity, private val mIsBackPlayPress: Boolean, private val unlockEpisode: DramaProgress.DramaEpisode?) : Callback2<Boolean?, Unit> {
    override operator fun invoke(aBoolean: Boolean?) {
        // aBoolean!! throws on a null answer; the event is logged only for group members with
        // totalAddTicketTimes of 0.
        if (aBoolean!! && userStatisticalData.totalAddTicketTimes == 0) {
            PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), owner.dramaItem)
        }
        // Modes: back press gives 3; otherwise no ks fragment and not a channel user gives 1, and
        // every other case gives 2; for example, with a ks fragment present, mode is 2 whatever
        // the channel group.
        if (mIsBackPlayPress) {
            owner.unlockDramaDialog.show(owner.dramaItem, unlockEpisode, 3)
        } else {
            if (owner.ksDramaPlayFragment == null && !UserGroupTestManager.getInstance().isChannelGroup()) {
                owner.unlockDramaDialog.show(owner.dramaItem, unlockEpisode, 1)
            } else {
                owner.unlockDramaDialog.show(owner.dramaItem, unlockEpisode, 2)
            }
        }
    }

}
