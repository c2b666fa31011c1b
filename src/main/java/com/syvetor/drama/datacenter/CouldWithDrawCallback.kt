/*
 * Reports through couldWithDrawFun whether the stored withdraw amount fits the shown balance of
 * each BalanceInfo passed in.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.NumberUtils

internal class CouldWithDrawCallback(
    private val withdrawInfo: UserInfoResponse.WithdrawInfo,
    private val couldWithDrawFun: (Boolean) -> Unit
) : Function1<UserInfoResponse.BalanceInfo, Unit> {
    override fun invoke(info: UserInfoResponse.BalanceInfo) {
        // The result is true unless NumberUtils.isGreaterThan finds the amount above showBalance,
        // so exactly one of the two calls runs.
        if (!NumberUtils.isGreaterThan(withdrawInfo.amount, info.showBalance)) {
            couldWithDrawFun.invoke(true)
        } else {
            couldWithDrawFun.invoke(false)
        }
    }
}
