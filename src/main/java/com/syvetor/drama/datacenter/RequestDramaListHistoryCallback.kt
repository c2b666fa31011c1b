/*
 * Matches the received DramaProgress list against the center's viewDramaDetails on a TaskExecutor
 * thread and copies each match's viewing fields onto it. The result is then posted to the caller's
 * callback on the main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.TaskExecutor
import unnamed.Callback2
import unnamed.MainThreadRunner

internal class RequestDramaListHistoryCallback(
    private val center: DataCenter,
    private val callback: Callback2<in List<DramaProgress>, Unit>
) : Callback2<List<DramaProgress>, Unit> {
    override fun invoke(p1: List<DramaProgress>) {
        TaskExecutor.getInstance().execute {
            val list = mutableListOf<DramaProgress>()
            // Collects at most eight history entries
            run loop@{
                // The output follows the order of viewDramaDetails, not p1. If viewDramaDetails is
                // null, the loop is skipped and an empty list is still delivered.
                center.viewDramaDetails?.forEachIndexed { index, viewDramaDetail ->
                    val drama = viewDramaDetail.dramaId
                    val progress = center.findItemCopyById(drama, p1)
                    // Details with no match in p1 are dropped and do not count toward the limit.
                    if (progress != null) {
                        progress.gzdpDrama.currentEpisode = viewDramaDetail.lastViewNo
                        progress.lastViewNo = viewDramaDetail.lastViewNo
                        progress.lastViewTime = viewDramaDetail.lastViewTime
                        progress.unlockEpisodes = viewDramaDetail.unLockEpisodes
                        progress.finishEpisodes = viewDramaDetail.finishEpisodes
                        progress.viewOrder = viewDramaDetail.viewOrder
                        list.add(progress)
                    }
                    // The check runs after every detail, so return@loop leaves the run block right
                    // after the eighth match, and ten matches yield eight.
                    if (list.size >= 8) {
                        return@loop
                    }
                }
            }
            MainThreadRunner.post {
                callback.invoke(list)
            }
        }
    }
}
