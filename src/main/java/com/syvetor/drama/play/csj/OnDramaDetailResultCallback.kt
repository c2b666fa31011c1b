/*
 * Handles a drama detail result. It tells the fragment's callback that a reward was claimed,
 * tracks the event and posts DramaPlayEvent(1) on the default EventBus. It then routes the
 * returned episode: a locked one goes to onEpisodeUnlocked and an unlocked one to
 * onDialogDismissed. A null episode stops after the first three steps.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.play.DramaPlayEvent
import com.syvetor.drama.util.UserGroupTestManager
import org.greenrobot.eventbus.EventBus
import unnamed.ResultCallback
import unnamed.DramaEventTracker

internal class OnDramaDetailResultCallback(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaProgress
) : ResultCallback<DramaProgress.DramaEpisode?, Unit> {
    override fun invoke(p1: DramaProgress.DramaEpisode?) {
        fragment.dramaPlayCallBack?.onRewardClaimed()
        DramaEventTracker.trackEvent3(dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
        EventBus.getDefault().post(DramaPlayEvent(1))
        // Channel-group users are moved to the episode's index before the lock check, so even a
        // locked episode becomes current.
        if (UserGroupTestManager.getInstance().isChannelGroup()) {
            p1?.let {
                fragment.gzDPWidget?.setCurrentDramaIndex(it.episodeIndex.toInt())
                if (it.locked) {
                    fragment.dramaPlayCallBack?.onEpisodeUnlocked(p1)
                } else {
                    fragment.dramaPlayCallBack?.onDialogDismissed()
                }
            }
        } else {
            p1?.let {
                if (it.locked) {
                    fragment.dramaPlayCallBack?.onEpisodeUnlocked(p1)
                } else {
                    // For other users, the widget switches episodes only when the episode is
                    // unlocked.
                    fragment.gzDPWidget?.setCurrentDramaIndex(it.episodeIndex.toInt())
                    fragment.dramaPlayCallBack?.onDialogDismissed()
                }
            }
        }
    }
}
