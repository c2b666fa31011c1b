/*
 * Routes play-page listener events back into DramaPlayActivity. Some events act on the activity
 * directly, such as pausing or resuming the red-packet scan. Others hand a callback object built
 * from the activity to DataCenter or UserUtil, which decides what follows. The companion shows the
 * drama-over dialog after posting event code 0; closing it posts code 1, and opening it navigates
 * through ARouter and finishes the activity.
 */
package com.syvetor.drama.play

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus

/**
 * 播放页回调
 */
class DramaPlayCallBack(private val activity: DramaPlayActivity) : DramaPlayActivity.DramaPlayListener {

    override fun closeOnClick() {
       activity.onBackPressed()
    }

    /**
     * Reward claims and retries both resume the red-packet scan, while onDialogDismissed pauses
     * it.
     */
    override fun onRewardClaimed() {
        activity.resumeScanRedPacked()
    }

    override fun onProgressChanged(progress: Int) {
        DataCenter.getInstance().observeLotteryAndLevelWithdraw(ViewDrama1CallFinish(activity, progress))
    }

    override fun onDramaSelected(drama: DramaProgress) {
        // Replaces the drama that the tracking callbacks later read from the activity.
        activity.dramaItem = drama
    }

    override fun onTabChanged(tab: Int) {
        // The lock-episode icon is hidden on every tab change, before the withdraw-guide group
        // check runs.
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        UserUtil.isWithdrawGuideTestGroup(OnVideoPlay(activity))
    }

    override fun onDramaUnlocked(drama: DramaProgress) {
        DataCenter.getInstance().userMode(OnDramaOver(drama, activity))
    }

    override fun onRetry() {
        activity.resumeScanRedPacked()
    }

    override fun onEpisodeLocked(episode: DramaProgress.DramaEpisode) {
        // Locked and unlocked episodes go through the same member check, and a different callback
        // decides each outcome.
        DataCenter.getInstance().checkMember(ShowAdIfNeeded(activity, episode))
    }

    override fun onDialogDismissed() {
        activity.pauseScanRedPacked()
    }

    override fun onEpisodeUnlocked(episode: DramaProgress.DramaEpisode) {
        DataCenter.getInstance().checkMember(CheckUseMovieTicket(activity, episode))
    }

    companion object {

        fun showDramaOverDialog(activity: DramaPlayActivity) {
            showOverDialogAndPost(activity)
        }

        private fun openAndFinish(activity: DramaPlayActivity) {
            ARouter.getInstance().build(StringDecoder.decode(ByteArray(0), ByteArray(0)))
                .withString(StringDecoder.decode(ByteArray(0),
                    ByteArray(0)),
                    StringDecoder.decode(ByteArray(0), ByteArray(0))
                )
                .navigation()
            // Finishes only after navigation has started, so the play page closes behind the
            // opened page.
            activity.finish()
        }

        private fun showOverDialogAndPost(activity: DramaPlayActivity) {
            // Code 0 is posted before the dialog is set up and shown; the close runnable later
            // posts code 1.
            EventBus.getDefault().post(DramaPlayEventHandler(0))
            activity.dramaOverDramaDialog.setCloseRunnable { postCloseEvent() }
            activity.dramaOverDramaDialog.setOpenRunnable { openAndFinish(activity) }
            activity.dramaOverDramaDialog.show()
        }

        private fun postCloseEvent() {
            EventBus.getDefault().post(DramaPlayEventHandler(1))
        }
    }
}
