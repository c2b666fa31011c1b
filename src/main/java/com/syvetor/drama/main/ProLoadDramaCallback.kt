/*
 * Turns an operating mode into a preload callback. Each mode first asks
 * UserUtil.isWithdrawGuideTestGroup, and the chosen callback preloads only when the answer is
 * true. Modes outside 1 to 5 preload nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil

class ProLoadDramaCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(type: Int) {
        // Load counts per mode: mode 1 loads three positions plus a log, mode 2 loads four, mode 3
        // loads two, and modes 4 and 5 load one each.
        when (type) {
            1 -> UserUtil.isWithdrawGuideTestGroup(ProLoadLogCallback(activity))
            2 -> UserUtil.isWithdrawGuideTestGroup(ProLoadFourCallback(activity))

            3 -> UserUtil.isWithdrawGuideTestGroup(ProLoadTwoCallback(activity))

            4 -> UserUtil.isWithdrawGuideTestGroup(ProLoadOneCallback(activity))

            5 -> UserUtil.isWithdrawGuideTestGroup(ProLoadOneAltCallback(activity))
        }
    }
}
