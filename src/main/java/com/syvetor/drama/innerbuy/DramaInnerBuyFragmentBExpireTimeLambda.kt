/*
 * Copies a received expire time into the given DramaInnerBuyFragmentB's stay dialog, if one
 * exists.
 */
package com.syvetor.drama.innerbuy

import kotlin.jvm.internal.Lambda

internal class DramaInnerBuyFragmentBExpireTimeLambda(private val b: DramaInnerBuyFragmentB) :
        Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(expireTime: String) {
        b.stayDialog?.expireTime = expireTime
    }
}
