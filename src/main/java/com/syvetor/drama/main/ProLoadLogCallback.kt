/*
 * Used by ProLoadDramaCallback for mode 1. When the test-group answer is true, it writes one log
 * line and then starts three ACompareLoadCenter preloads for the held activity. When the answer is
 * false, it does nothing at all, not even the log.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

class ProLoadLogCallback(private val activity: Activity) : (Boolean) -> Unit {
    override operator fun invoke(hasData: Boolean) {
        if (hasData) {
            // The log comes before the loads, so it marks that preloading was reached rather than
            // that it finished.
            LogUtils
                .i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            ACompareLoadCenter.getInstance().loadWithActivity(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.getInstance().loadWithActivity(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.getInstance().loadWithActivity(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
