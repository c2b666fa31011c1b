/*
 * Turns each received BalanceInfo into display text for dealShowBalance, using
 * dataCenter.convertBalanceByRatio with the convertBalance string.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder

internal class DealShowBalanceCallback(
    private val convertBalance: String,
    private val dealShowBalance: (String) -> Unit,
    private val dataCenter: DataCenter
) : Function1<UserInfoResponse.BalanceInfo, Unit> {
    override fun invoke(info: UserInfoResponse.BalanceInfo) {
        // TextUtils.isEmpty is true for both null and "", and in that case no conversion runs; the
        // decoder's output for empty input is passed on instead.
        if (!TextUtils.isEmpty(convertBalance)) {
            dealShowBalance.invoke(dataCenter.convertBalanceByRatio(info, convertBalance))
        } else {
            dealShowBalance.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
