/*
 * Copies a received expire time into DramaInnerBuyFragment's stay dialog, and does nothing while
 * that dialog is null.
 */
package com.syvetor.drama.innerbuy

import kotlin.jvm.internal.Lambda

internal class DramaInnerBuyFragmentExpireTimeLambda(private val fragment: DramaInnerBuyFragment) :
        Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(expireTime: String) {
        fragment.stayDialog?.expireTime = expireTime
    }
}
