/*
 * Finishes the cancel path once the user's group is known: it may log a pop-button event, then
 * posts DramaPlayEvent(1), resumes the red-packet scan, logs the popup action and finally reports
 * the reward for the episode as failed.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker
import unnamed.PopEventTracker

/**
 * 上报弹窗埋点后，按解锁失败处理
 */
internal class CanNotUnlockCancelStatisticCallback(private val userStatisticalData: UserInfoResponse.UserStatisticalData, private val owner: DramaPlayActivity, private val unlockEpisode: DramaProgress.DramaEpisode) : Callback2<Boolean?, Unit> {
    override operator fun invoke(aBoolean: Boolean?) {
        // aBoolean!! throws if the group lookup gives null; the pop-button event is logged only
        // for users in the group whose totalAddTicketTimes is 0.
        if (aBoolean!! && userStatisticalData.totalAddTicketTimes == 0) {
            PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), owner.dramaItem)
        }
        // The event goes out, and scanning resumes, before dramaRewardArrivedFail runs, so
        // subscribers see it ahead of the failure handling.
        EventBus.getDefault().post(DramaPlayEvent(1))
        owner.resumeScanRedPacked()
        DramaEventTracker.trackPopupAction(owner.dramaItem,
                owner.moduleName,
                owner.moduleOrder,
                owner.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        owner.dramaRewardArrivedFail(unlockEpisode)
    }

}
