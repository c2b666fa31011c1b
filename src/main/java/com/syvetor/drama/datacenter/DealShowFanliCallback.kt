/*
 * Turns each received BalanceInfo into display text for dealShowFanli, using
 * dataCenter.computeDiscountedPrice with the convertFanli string.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder

internal class DealShowFanliCallback(
    private val convertFanli: String,
    private val dealShowFanli: (String) -> Unit,
    private val dataCenter: DataCenter
) : Function1<UserInfoResponse.BalanceInfo, Unit> {
    override fun invoke(info: UserInfoResponse.BalanceInfo) {
        // When convertFanli is null or empty, no computation runs and the decoder's output for
        // empty input is passed on instead.
        if (!TextUtils.isEmpty(convertFanli)) {
            dealShowFanli.invoke(dataCenter.computeDiscountedPrice(info, convertFanli))
        } else {
            dealShowFanli.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
