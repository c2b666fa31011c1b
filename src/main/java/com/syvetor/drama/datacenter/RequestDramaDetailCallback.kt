/*
 * On the main thread, gives successCallback the first DramaProgress of the list, or null for a
 * null or empty list.
 */
package com.syvetor.drama.datacenter

import unnamed.MainThreadRunner

internal  class RequestDramaDetailCallback(
    private val successCallback: (DramaProgress?) -> Unit
) : (List<DramaProgress>?) -> Unit {
    override fun invoke(progresses: List<DramaProgress>?) {
        MainThreadRunner.post {
            if (progresses.isNullOrEmpty()) {
                successCallback.invoke(null)
                // return@post leaves only the posted block; any later entries are never used.
                return@post
            }
            successCallback.invoke(progresses[0])
        }
    }
}
