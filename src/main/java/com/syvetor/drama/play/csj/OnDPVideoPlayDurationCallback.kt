/*
 * Takes the ratio of the video watched and turns it into a delay in milliseconds. It subtracts the
 * fragment's cumulativeViewsMiss, then posts a runnable on the main thread after that delay to
 * submit a drama record through DataCenter. The pending runnable is kept in the fragment's
 * viewDramaFinishRunnable, so each new result cancels the one posted before it.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import unnamed.ResultCallback
import unnamed.MainThreadRunner

internal class OnDPVideoPlayDurationCallback(
    private val fragment: CSJDramaPlayFragment,
    private val videoDuration: Int,
    private val dramaItem: DramaProgress,
    private val current: Int
) : ResultCallback<Double?, Unit> {
    private companion object {
        private fun onViewFinished(
            dramaItem: DramaProgress,
            current: Int,
            fragment: CSJDramaPlayFragment,
            l: Long
        ) {
            // Nothing is submitted when dramaItem has no gzdpDrama.
            dramaItem.gzdpDrama?.let {
                DataCenter.getInstance().submitDramaRecord(
                    dramaItem,
                    it.dramaId,
                    current,
                    2,
                    it.title,
                    it.type,
                    1,
                    DramaRecordCallback(dramaItem, current, fragment, l),
                    OnDPVideoPlayEmptyCallback
                )
            }
        }
    }

    override fun invoke(p1: Double?) {
        // A null ratio counts as 0.0. For example, 0.5 × 60 × 1000 gives 30000 ms.
        val progressValue = (p1 ?: 0.0) * videoDuration * 1000
        // With a cumulativeViewsMiss of 5000, 30000 becomes a delay of 25000 ms.
        fragment.currentViewFinishEpisode = progressValue.toLong() - fragment.cumulativeViewsMiss
        // Integer division truncates to whole seconds, so 25000 becomes 25.
        val l = fragment.currentViewFinishEpisode!! / 1000L
        fragment.viewDramaFinishRunnable?.let { MainThreadRunner.removeCallbacks(it) }
        // Submit the record once the remaining watch time has passed
        if (fragment.currentViewFinishEpisode != null) {
            fragment.viewDramaFinishRunnable = Runnable {
                // Uses the l captured at scheduling time, not a value read when the runnable runs.
                onViewFinished(dramaItem, current, fragment, l)
            }
            fragment.currentViewFinishEpisode?.let {
                MainThreadRunner.postDelayed(fragment.viewDramaFinishRunnable!!, it)
            }
        }
    }
}
