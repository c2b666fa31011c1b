/*
 * Receives a flag and uses it, with the user's statistics and a test group value, to prepare and
 * show the movie ticket reward dialog. It decides whether to guide the user toward withdrawal and
 * stores the balance bean on the dialog. It then wires show and dismiss callbacks that share one
 * MovieTicketDialogRunnable, posts DramaPlayEvent(0), logs the popup show and opens the dialog.
 * When guidance applies, it also shows the balance view and logs a pop event.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaEventTracker
import unnamed.PopEventTracker

internal class MovieTicketRewardCallback(
    private val userStatisticalData: UserInfoResponse.UserStatisticalData,
    private val withdrawGuideTest: Int,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDialog: BaseRedPocketDialog,
    private val dramaActivity: DramaPlayActivity,
    private val episode: DramaProgress.DramaEpisode
) : Callback2<Boolean, Unit> {
    override fun invoke(isEnabled: Boolean) {
        var isGuideWithdraw = false
        // All three conditions must hold: at most one ticket added so far (0 or 1), the flag is
        // true, and withdrawGuideTest is exactly 3. For example, totalAddTicketTimes 2, or a test
        // value of 2, leaves guidance off.
        if (userStatisticalData.totalAddTicketTimes <= 1 &&
            isEnabled && withdrawGuideTest == 3
        ) {
            isGuideWithdraw = true
            movieTicketBalanceBean.needWithdrawGuide = true
        }
        // This is assigned after the guide decision, so the dialog gets the bean with
        // needWithdrawGuide already updated.
        successMovieTicketDialog.rewardConfig = movieTicketBalanceBean
        // A single runnable instance is handed to both the show and the dismiss callbacks below.
        val callback = MovieTicketDialogRunnable(
            dramaActivity,
            movieTicketBalanceBean,
            episode,

        )

        // The group check is read once, so the show callback, the dismiss callback and the popup
        // tracking all use the same value.
        val isChannelGroup = UserGroupTestManager.getInstance().isChannelGroup()
        successMovieTicketDialog.showCallback = (
            MovieTicketDialogShowCallback(
                dramaActivity,
                isChannelGroup,
                isGuideWithdraw,
                episode,
                movieTicketBalanceBean,
                callback
            )
        )

        // 设置关闭红包弹窗后的回调
        successMovieTicketDialog.dismissCallback = (
            MovieTicketDialogCloseCallback(
                isGuideWithdraw,
                dramaActivity,
                isChannelGroup,
                episode,
                movieTicketBalanceBean,
                callback
            )
        )

        EventBus.getDefault()
            .post(DramaPlayEvent(0))

        //电影券 弹窗弹出上报
        DramaEventTracker.trackPopupShow(
            dramaActivity.dramaItem,
            dramaActivity.moduleName,
            dramaActivity.moduleOrder,
            dramaActivity.searchKeywords,
            if (isChannelGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The config, both callbacks, the event and the tracking are all in place before show(),
        // so they apply from the moment the dialog appears.
        successMovieTicketDialog.show()

        // This runs only on the guide path: the balance view is attached to the activity's flAni
        // layer, with the bean as its last argument.
        if (isGuideWithdraw) {
            dramaActivity.dramaBalanceView.show(
                dramaActivity.flAni,
                null,
                null,
                movieTicketBalanceBean
            )
            PopEventTracker.trackPopEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaActivity.dramaItem
            )
        }
    }
}
