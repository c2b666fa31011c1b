/*
 * Appends entries from the received list whose gzdpDrama title contains dramaName to the shared
 * dramaItemResult, then delivers that list on the main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.Callback2
import unnamed.MainThreadRunner

internal class SearchDramaCallback(
    private val dramaName: String,
    private val dramaItemResult: MutableList<DramaProgress>,
    private val callback: Callback2<in List<DramaProgress>, Unit>
) : Callback2<List<DramaProgress>, Unit> {
    override fun invoke(p1: List<DramaProgress>) {
        for (drama in p1) {
            val gzdpDrama = drama.gzdpDrama
            // The match is case-sensitive, and entries with a null gzdpDrama are skipped.
            if (gzdpDrama != null && gzdpDrama.title.contains(dramaName)) {
                dramaItemResult.add(drama)
            }
        }
        MainThreadRunner.post {
            callback.invoke(dramaItemResult)
        }
    }
}
