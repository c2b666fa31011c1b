/*
 * Passes a received expire time to the fragment's play stay dialog, and does nothing when that
 * dialog is null.
 */
package com.syvetor.drama.innerbuy

import kotlin.jvm.internal.Lambda

/**
 * 弹窗的剩余时间
 */
internal class DramaInnerBuyFragmentBPlayExpireTimeLambda(
        private val b: DramaInnerBuyFragmentB
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(expireTime: String) {
        b.dramaInnerPlayStayDialog?.setExpireTime(expireTime)
    }
}
