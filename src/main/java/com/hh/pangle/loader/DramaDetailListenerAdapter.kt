/*
 * Translates the drama SDK's listener calls into the app's listener. Continue becomes resume and
 * completion becomes finish. Each DPDrama is converted with DramaLoader.toDramaItem before the
 * lock check and the unlock request. The only state is the episode index: each page change sets
 * it, and each progress report carries it.
 */
package com.hh.pangle.loader

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPDramaListener
import unnamed.DramaDetailListener

/**
 * Carries the drama player's callbacks to the app's [DramaDetailListener]: page change, play, progress, pause,
 * continue, completion; the lock check; and a locked episode's unlock request with a reward callback.
 */
class DramaDetailListenerAdapter(private val listener: DramaDetailListener) : IDPDramaListener() {
    /**
     * Index from the last page change; it starts at 0, so progress reported before any page change
     * is tagged as episode 0.
     */
    private var currentIndex = 0

    override fun onDPPageChange(index: Int, map: Map<String, Any>?) {
        currentIndex = index
        listener.onDPEpisodeChanged(index, map)
    }

    override fun onDPVideoPlay(map: Map<String, Any>?) {
        listener.onDPVideoPlay(map)
    }

    override fun onDurationChange(current: Long) {
        // The SDK gives only the position, so the index comes from the last page change. For
        // example, after page change 3, a position of 12000 is reported as (3, 12000).
        listener.onDPVideoProgress(currentIndex, current)
    }

    override fun onDPVideoPause(map: Map<String, Any>?) {
        listener.onDPVideoPause(map)
    }

    override fun onDPVideoContinue(map: Map<String, Any>?) {
        listener.onDPVideoResume(map)
    }

    override fun onDPVideoCompletion(map: Map<String, Any>?) {
        listener.onDPVideoFinish(map)
    }

    override fun isNeedBlock(drama: DPDrama?, index: Int, map: Map<String, Any>?): Boolean {
        // The app's answer goes back to the SDK unchanged.
        return listener.onDPVideoPlayCheck(DramaLoader.toDramaItem(drama), index, map)
    }

    override fun showAdIfNeeded(drama: DPDrama?, callback: Callback?, map: Map<String, Any>?) {
        // The SDK's callback may be null. The reward is passed on only when the app invokes this
        // wrapper and the callback is not null.
        listener.onDPVideoUnlockRequest(DramaLoader.toDramaItem(drama), DramaDetailListener.DramaRewardCallback {
            callback?.onDramaRewardArrived()
        }, map)
    }
}
