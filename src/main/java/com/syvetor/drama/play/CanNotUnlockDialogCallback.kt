/*
 * Takes the user's statistical data, asks UserUtil for the withdraw guide test group, and passes
 * the data, that answer, the back-press flag and the possibly null episode to
 * CanNotUnlockDialogStatisticCallback to show the unlock dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.UserUtil
import unnamed.Callback2

/**
 * 拿到用户统计数据后，再展示解锁弹窗
 */
internal class CanNotUnlockDialogCallback(private val owner: DramaPlayActivity, private val mIsBackPlayPress: Boolean, private val unlockEpisode: DramaProgress.DramaEpisode?) : Callback2<UserInfoResponse.UserStatisticalData, Unit> {
    override operator fun invoke(userStatisticalData: UserInfoResponse.UserStatisticalData) {
        //回调成功，再判断用户分组
        UserUtil.isWithdrawGuideTestGroup(object : Callback2<Boolean?, Unit> {
            override operator fun invoke(aBoolean: Boolean?) {
                // The back-press flag is carried through unchanged because it picks the dialog
                // mode later.
                CanNotUnlockDialogStatisticCallback(userStatisticalData, owner, mIsBackPlayPress, unlockEpisode).invoke(aBoolean)
            }
        })
    }

}
