/*
 * Used for mode 5. When the received flag is true, it starts one ACompareLoadCenter preload for
 * the held activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.vipgift.StringDecoder

class ProLoadOneAltCallback(private val activity: Activity) : (Boolean) -> Unit {
    override operator fun invoke(isVip: Boolean) {
        if (isVip) {
            ACompareLoadCenter.getInstance().loadWithActivity(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
