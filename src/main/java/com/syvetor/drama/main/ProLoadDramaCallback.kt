package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil

class ProLoadDramaCallback(private val activity: Activity) : (Int) -> Unit {
    override fun invoke(type: Int) {
        when (type) {
            1 -> UserUtil.checkWithdrawGuideTestGroup(ProLoadLogCallback(activity))
            2 -> UserUtil.checkWithdrawGuideTestGroup(ProLoadFourCallback(activity))

            3 -> UserUtil.checkWithdrawGuideTestGroup(ProLoadTwoCallback(activity))

            4 -> UserUtil.checkWithdrawGuideTestGroup(ProLoadOneCallback(activity))

            5 -> UserUtil.checkWithdrawGuideTestGroup(ProLoadOneAltCallback(activity))
        }
    }
}
