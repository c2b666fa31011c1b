/*
 * Finds the first pending type-3 record whose first condition is type 4 with a target strictly
 * above currentAmount. It posts that record, or null, to withdrawInfoFun on the main thread. Each
 * path posts exactly once.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserInfoResponse
import unnamed.MainThreadRunner

internal class NextBalanceWithDrawInfoFinder(
    private val dataCenter: DataCenter,
    private val withdrawInfoFun: (UserInfoResponse.WithdrawInfo?) -> Unit
) : Function2<Long, Int, Unit> {
    override fun invoke(finalBalance: Long, currentAmount: Int) {
        val records = dataCenter.withdrawInfos
        // A null or empty list gives null at once.
        if (records.isNullOrEmpty()) {
            MainThreadRunner.post { withdrawInfoFun.invoke(null) }
            return
        }

        // This inline loop returns from invoke at the first match, in list order.
        records.forEachIndexed { _, record ->
            if (record.withdrawStatus == 0 && record.withdrawType == 3) {
                val conditions = record.withdrawConditions
                if (conditions?.isNotEmpty() == true) {
                    val condition = conditions[0]
                    //首个条件类型为4且目标值大于当前金额时，返回该提现项
                    if(condition.conditionType == 4 && condition.targetNum > currentAmount) {
                        // With currentAmount 50, a target of 50 is skipped and 60 matches.
                        MainThreadRunner.post { withdrawInfoFun.invoke(record) }
                        return
                    }
                }
            }
        }
        // No qualifying record was found.
        MainThreadRunner.post { withdrawInfoFun.invoke(null) }
    }
}
