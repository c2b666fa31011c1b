/*
 * A ResultCallback that ignores its String result.
 */
package com.syvetor.drama.play.csj

import unnamed.ResultCallback

internal object OnDPVideoPlayEmptyCallback : ResultCallback<String, Unit> {
    override fun invoke(p1: String) {}
}
