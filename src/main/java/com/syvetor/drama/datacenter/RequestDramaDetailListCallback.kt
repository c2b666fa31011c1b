/*
 * Runs once the drama list has loaded. For each requested id, in request order, it builds the
 * drama's full episode list, then saves that progress and collects it. The final list is delivered
 * on the main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.TaskExecutor
import unnamed.Callback2
import unnamed.MainThreadRunner

internal class RequestDramaDetailListCallback(
    private val dramaId: List<String>,
    private val center: DataCenter,
    private val successCallback: Callback2<in List<DramaProgress>, Unit>
) : Callback2<List<DramaProgress>, Unit> {
    override fun invoke(p1: List<DramaProgress>) {
        // The episode building runs on a TaskExecutor thread, and only the final callback is
        // posted back to the main thread.
        TaskExecutor.getInstance().execute {
            val list = mutableListOf<DramaProgress>()
            for (drama in dramaId) {
                val progress = center.findItemCopyById(drama, p1)
                // Ids with no match in p1 are skipped, so the result can be shorter than dramaId.
                progress?.let {
                    val totalEpisodes = progress.gzdpDrama?.totalEpisodes
                    // A drama without totalEpisodes is skipped entirely: it is not saved and not
                    // returned.
                    if (totalEpisodes != null) {
                        // Starts with one entry per episode from 1 to totalEpisodes, each created
                        // with the flag true. A total of 0 gives an empty set.
                        val allEpisodes = sortedSetOf<DramaProgress.DramaEpisode>()
                        for (i in 1..totalEpisodes) {
                            allEpisodes.add(DramaProgress.DramaEpisode.create(i, true))
                        }
                        val rangeEpisodes = sortedSetOf<DramaProgress.DramaEpisode>()
                        progress.unlockEpisodes?.forEach {
                            // An entry that splits into one part names a single episode. One with
                            // two or more parts names the inclusive range from the first number to
                            // the second; any further parts are ignored.
                            val split = it.split(*emptyArray<String>())
                            if (split.isNotEmpty()) {
                                try {
                                    if (split.size > 1) {
                                        val startEpisode = Integer.parseInt(split[0])
                                        val endEpisode = Integer.parseInt(split[1])
                                        for (episodeNumber in startEpisode..endEpisode) {
                                            rangeEpisodes.add(
                                                DramaProgress.DramaEpisode.create(
                                                    episodeNumber,
                                                    false
                                                )
                                            )
                                        }
                                    } else {
                                        rangeEpisodes.add(
                                            DramaProgress.DramaEpisode.create(
                                                Integer.parseInt(split[0]),
                                                false
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        val indexUnlock = progress.indexUnlock
                        // The first indexUnlock episodes are always added as well; 0 or less adds
                        // nothing. For example, with 5 episodes, indexUnlock 1 and a range entry
                        // of 2 to 4, episodes 1 through 4 get false entries and 5 keeps its true
                        // entry.
                        for (episodeNo in 1..indexUnlock) {
                            rangeEpisodes.add(
                                DramaProgress.DramaEpisode.create(
                                    episodeNo,
                                    false
                                )
                            )
                        }
                        // Replace the locked entries with their unlocked counterparts
                        allEpisodes.removeAll(rangeEpisodes)
                        allEpisodes.addAll(rangeEpisodes)
                        progress.episodes = mutableListOf()
                        // progress.episodes takes the set's iteration order, which the finished
                        // marking below then indexes into.
                        progress.episodes.addAll(allEpisodes)
                        progress.finishEpisodes?.forEach {
                            val split = it.split(*emptyArray<String>())
                            if (split.isNotEmpty()) {
                                try {
                                    if (split.size > 1) {
                                        val startEpisode = Integer.parseInt(split[0])
                                        val endEpisode = Integer.parseInt(split[1])
                                        for (episodeNumber in startEpisode..endEpisode) {
                                            // Episode numbers are used as 1-based indexes into
                                            // episodes. An index out of range throws into the
                                            // catch, leaving any earlier episodes of the same
                                            // range already marked.
                                            progress.episodes[episodeNumber - 1].finished = true
                                        }
                                    } else {
                                        progress.episodes[Integer.parseInt(split[0]) - 1].finished =
                                            true
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // The progress is saved before it is collected, so the stored data already
                        // matches what the callback receives.
                        center.saveProgress(progress = progress)
                        list.add(progress)
                    }
                }
            }
            MainThreadRunner.post {
                successCallback.invoke(list)
            }
        }
    }
}
