/*
 * Ignores the Boolean result and, on the main thread, passes the center's loadingCount and
 * lastCategory, read when the posted block runs.
 */
package com.syvetor.drama.datacenter

import unnamed.Callback2
import unnamed.FragmentCallback
import unnamed.MainThreadRunner

internal class RequestUserMovieTicketCallback(
    private val callback: FragmentCallback<in Int, in Int, Unit>,
    private val center: DataCenter
) : Callback2<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        MainThreadRunner.post {
            callback.invoke(center.loadingCount, center.lastCategory)
        }
    }
}
