/*
 * Sets up and shows the reward-success dialog. Two flags decide how: whether a success red
 * envelope was already shown, and the withdrawGuideTest value. It fills rewardConfig and the show
 * and dismiss callbacks, posts an event and records a popup event before showing the dialog. After
 * that it either shows the activity's balance view or only logs a pop event.
 */
package com.syvetor.drama.play

import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEventTracker
import unnamed.PopEventTracker

internal class ReceiveAward1SuccessDialogCallback(
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val withdrawGuideTest: Int,
    private val successMovieTicketDramaDialog: BaseRedPocketDialog,
    private val activity: DramaPlayActivity
) : (Boolean) -> Unit {
    override fun invoke(hasShowSuccessRedEnvelope: Boolean) {
        // This default depends on user group 2; test value 2 below overrides it to false.
        movieTicketBalanceBean.showAwardDesc = UserUtil.userGroupId == 2
        var showDrawAwardSource = false
        var enableWithdrawGuide = false
        // Without a prior success envelope both flags stay false, whatever withdrawGuideTest
        // holds. Values 1, 2 and 3 enable the guide, and only 2 also sets the draw-award source.
        // For example, true with 3 gives guide on and source off.
        if (hasShowSuccessRedEnvelope) {
            when (withdrawGuideTest) {
                1, 2, 3 -> {
                    enableWithdrawGuide = true
                }
            }
            if (withdrawGuideTest == 2) {
                showDrawAwardSource = true
                movieTicketBalanceBean.showAwardDesc = false
                movieTicketBalanceBean.showAwardDesc = false
                movieTicketBalanceBean.showDrawAwardSource = true
            }
        }
        successMovieTicketDramaDialog.rewardConfig = movieTicketBalanceBean
        // A single runnable instance is shared by the show and dismiss callbacks.
        val successMovieTicketDramaDialogRunnable =
            SuccessMovieTicketDramaDialogRunnable(activity, movieTicketBalanceBean)
        successMovieTicketDramaDialog.showCallback = (
            ReceiveAward1SuccessShowCallback(
                activity,
                showDrawAwardSource, enableWithdrawGuide, successMovieTicketDramaDialogRunnable
            )
        )
        successMovieTicketDramaDialog.dismissCallback = (
            ReceiveAward1SuccessDismissCallback(
                showDrawAwardSource,
                activity,
                enableWithdrawGuide,
                successMovieTicketDramaDialogRunnable
            )
        )
        EventBus.getDefault().post(DramaPlayEventHandler(0))
        DramaEventTracker.trackPopupShow(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // rewardConfig and both callbacks are assigned before this call.
        successMovieTicketDramaDialog.show()


        // showDrawAwardSource implies enableWithdrawGuide, so the else branch handles test values
        // 1 and 3.
        if (showDrawAwardSource) {
            PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)

            activity.dramaBalanceView.show(
                activity.flAni,
                null,
                null,
                movieTicketBalanceBean
            )
        } else if (enableWithdrawGuide) {
            PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)

        }
    }
}
