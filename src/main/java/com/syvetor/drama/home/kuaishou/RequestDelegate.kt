package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.model.UserInfoResponse

/** The Kuaishou home page as its presenter fills it. */
interface RequestDelegate {
    fun balanceInfoCallback(balanceInfo: UserInfoResponse.BalanceInfo)
}
