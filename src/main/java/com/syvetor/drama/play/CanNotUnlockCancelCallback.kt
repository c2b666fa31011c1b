/*
 * Takes the user's statistical data, then asks UserUtil whether the user is in the withdraw guide
 * test group, and hands the data together with that answer to CanNotUnlockCancelStatisticCallback,
 * which runs the cancel path for the episode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.UserUtil
import unnamed.Callback2

/**
 * 拿到用户统计数据后，再走取消解锁流程
 */
internal class CanNotUnlockCancelCallback(private val owner: DramaPlayActivity, private val unlockEpisode: DramaProgress.DramaEpisode) : Callback2<UserInfoResponse.UserStatisticalData, Unit> {
    override operator fun invoke(userStatisticalData: UserInfoResponse.UserStatisticalData) {
        //回调成功，再判断用户分组
        UserUtil.isWithdrawGuideTestGroup(object : Callback2<Boolean?, Unit> {
            override operator fun invoke(aBoolean: Boolean?) {
                // A fresh statistic callback is built for each answer, carrying the captured data,
                // owner and episode.
                CanNotUnlockCancelStatisticCallback(userStatisticalData, owner, unlockEpisode).invoke(aBoolean)
            }
        })
    }

}
