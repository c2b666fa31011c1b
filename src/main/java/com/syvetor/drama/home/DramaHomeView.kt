package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse

/** A home page as its presenter fills it. */
interface DramaHomeView {
    fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaCategory>)

    fun balanceInfoCallback(balanceInfo: UserInfoResponse.BalanceInfo)

    fun dramaListHistoryCallback(dramaList: List<DramaProgress>)

    fun userModeCallback(userMode: String?)

    fun userBindInfoCallback(userIconUrl: String?)

    fun userLevelCallback(userLevel: Int)
}

/** A category grid as its presenter fills it. */
interface DramaHomeDetailView {
    fun allDramaListByHeatTypeCallback(dramaList: List<DramaCategory>)
}

/** A page with a loading cover; [getDramaDataTop] is where its drama list starts. */
interface LoadingView {
    fun showLoading()

    fun hideLoading()

    fun getDramaDataTop(): Int
}
