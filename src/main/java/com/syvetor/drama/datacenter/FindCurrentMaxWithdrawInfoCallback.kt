/*
 * Runs the same search as CurrentBalanceWithDrawInfoFinder, but invokes withdrawInfo directly on
 * the calling thread, and it returns null early when the ticket balance already covers
 * currentAmount.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.UserInfoResponse

internal class FindCurrentMaxWithdrawInfoCallback(
    private val dataCenter: DataCenter,
    private val withdrawInfo: (UserInfoResponse.WithdrawInfo?) -> Unit,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : Function2<Long, Int, Unit> {
    override fun invoke(finalBalance: Long, currentAmount: Int) {
        val records = dataCenter.withdrawInfos
        // For example, a balance of 80 with currentAmount 50 gives null without a scan, while a
        // balance of 30 goes on to search.
        if (records.isNullOrEmpty() || movieTicketBalanceBean.balance >= currentAmount) {
            withdrawInfo.invoke(null)
            return
        }

        // The return inside this inline loop exits invoke at the first match, so later records are
        // not checked.
        records.forEachIndexed { _, record ->
            if (record.withdrawStatus == 0 && record.withdrawType == 3) {
                val conditions = record.withdrawConditions
                if (conditions?.isNotEmpty() == true) {
                    val condition = conditions[0]
                    //首个条件类型为4且目标值不小于当前金额时，返回该提现项
                    if(condition.conditionType == 4 && condition.targetNum >= currentAmount) {
                        // A target equal to currentAmount counts, so 50 matches when currentAmount
                        // is 50.
                        withdrawInfo.invoke(record)
                        return
                    }
                }
            }
        }
        // Reached when the list has no qualifying record.
        withdrawInfo.invoke(null)
    }
}
