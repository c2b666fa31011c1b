/*
 * Used for mode 4. When the test-group answer is true, it starts one ACompareLoadCenter preload
 * for the held activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

class ProLoadOneCallback(private val activity: Activity) : (Boolean) -> Unit {
    override operator fun invoke(hasData: Boolean) {
        if (hasData) {
            ACompareLoadCenter.getInstance().loadWithActivity(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
