/*
 * Logs a drama event through PopEventTracker only when the user's statistics report
 * totalViewEpisode of 0.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.UserInfoResponse
import unnamed.Callback2
import unnamed.PopEventTracker

/**
 * 视频开始播放时，按用户统计数据上报埋点
 */
internal class DramaPlayCallBackVideoPlayCallback(private val owner: DramaPlayActivity) : Callback2<UserInfoResponse.UserStatisticalData, Unit> {
    override operator fun invoke(userStatisticalData: UserInfoResponse.UserStatisticalData) {
        if (userStatisticalData.totalViewEpisode == 0) {
            PopEventTracker.trackDramaEvent(owner.dramaItem)
        }
    }

}
