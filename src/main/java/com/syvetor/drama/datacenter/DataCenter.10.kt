package com.syvetor.drama.datacenter

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.DramaResult
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.UserCacheStore

class DataCenter private constructor() {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private const val TIMEOUT_MILLIS = 30000L
        private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE

        const val STATE_LOADED = 2

        private val holder = lazy { DataCenter() }
        fun getInstance(): DataCenter = holder.value
    }

    private var balanceInfo: UserInfoResponse.GlobalConfig? = null
    private var dramaList: List<UserInfoResponse.ViewDramaDetail>? = null
    private var ksConfig: KsDramaContentInfo? = null
    private var totalCount: Int? = null
    private var goodsConfig: UserInfoResponse.MemberInfo? = null
    private var currentDrama: DramaProgress? = null
    private var currentDrama2: UserInfoResponse.FastAdConfig? = null
    private var withdrawInfos: List<UserInfoResponse.WithdrawInfo>? = null

    private val loading = AtomicBoolean(false)

    private var requestCount: Int = 0

    private var cacheTimestamp: Long = 0L

    /** 按单个剧集 ID 请求详情 */
    fun requestDramaDetail(ids: String, onLoaded: (DramaProgress) -> Unit) {
        requestDramaDetail(arrayListOf(ids)) { dramas ->
            if (dramas.isNotEmpty()) onLoaded(dramas[0])
        }
    }

    /** 当前可提现档位信息（回调） */
    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfoResponse.WithdrawInfo) -> Unit) {
        requestIndexConfig(-1) {
            getUserExpAndLevel { _, level ->
                withdrawInfos?.lastOrNull { it.level <= level }?.let(withdrawInfoFun)
            }
        }
    }

    /** 展示用余额文案 */
    fun dealShowBalance(balance: String, onResult: (String) -> Unit) {
        getBalanceInfo { config -> onResult(formatShowBalance(config, balance)) }
    }

    fun getGlobalAdAwardTicket(callback: (Int?) -> Unit) {
        val cached = balanceInfo
        if (cached != null) {
            callback.invoke(cached.globalAdAwardTicket)
            return
        }
        loadMergedData(callback = {
            balanceInfo?.let { callback.invoke(it.globalAdAwardTicket) }
        })
    }

    /**
     * 是否是会员用户：会员信息存在即视为会员；若缓存为空会拉一次合并数据再回调。
     */
    fun isMemberUser(callback: (Boolean) -> Unit) {
        if (balanceInfo != null) {
            callback(goodsConfig != null)
            return
        }
        loadMergedData(callback = { callback(goodsConfig != null) })
    }

    /** 提现版本判断 */
    fun isLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        getInstance().getUserMode { version ->
            if (isWithdrawVersion(version)) callback(true) else callback(false)
        }
    }

    fun currentBalanceCouldWithDraw(callback: (Boolean) -> Unit) {
        currentBalanceCouldWithDrawInfo { info -> callback(info.canWithdraw) }
    }

    /** 当前会员详情，注意要判空 */
    fun getMemberDetail(): UserInfoResponse.MemberInfo.UserMemberInfo? = goodsConfig?.userMemberInfo

    fun refreshUserInfo(callback: ((Boolean) -> Unit)?) = memberUserWhetherItWorks(1000L, callback)

    fun getKsProvider(): KsDramaContentInfo? = ksConfig

    fun addUserExp(delay: Long, callback: (Boolean) -> Unit) {
        getUserExpAndLevel { _, _ -> memberUserWhetherItWorks(delay, null) }
    }

    fun loadDramaList(onLoaded: (DramaResult) -> Unit) {
        DramaNetModel.get().fetchFeed(
            responseListener = { json -> dispatchDetail(json, onLoaded) },
            errorListener = { onVolleyError(onLoaded, it) }
        )
    }

    /** 下一档可提现信息 */
    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfoResponse.WithdrawInfo) -> Unit) {
        requestIndexConfig(-1) {
            getUserExpAndLevel { _, level ->
                withdrawInfos?.firstOrNull { it.level > level }?.let(withdrawInfoFun)
            }
        }
    }

    fun searchDrama(keyword: String, onResult: (List<DramaProgress>) -> Unit) {
        val buffer = mutableListOf<DramaProgress>()
        loadAllDramas(30 * 60 * 1000L) { dramas ->
            dramas.filterTo(buffer) { it.title()?.contains(keyword) == true }
            onResult(buffer)
        }
    }

    fun getNewUserRecommend(callback: (List<UserInfoResponse.GlobalConfig.RecommendDrama>) -> Unit) {
        val cached = balanceInfo
        if (cached != null) {
            callback(cached.recommendDramaConfigs)
            return
        }
        loadMergedData(callback = {
            balanceInfo?.let { callback(it.recommendDramaConfigs) }
        })
    }

    fun containsKeyword(memberName: String?): Boolean =
        memberName?.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == true

    fun loadDramaProgress(
        progress: DramaProgress,
        targetPage: Int,
        total: Int,
        onSuccess: ((MovieTicketBalanceBean) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        DramaNetModel.get().reportProgress(
            id = progress.dramaId(),
            currentPage = targetPage,
            totalCount = total,
            responseListener = { json -> applyResponse(progress, onSuccess, onError, json) },
            errorListener = { onLoadError(onError, it) }
        )
    }

    fun requestDramaListHistoryOnlyID(callback: (String?) -> Unit) {
        if (!dramaList.isNullOrEmpty()) {
            dramaList?.get(0)?.dramaId?.let { callback(it); return }
        }
        loadMergedData(callback = { _ ->
            dramaList?.let {
                if (it.isNotEmpty()) {
                    it[0].dramaId?.let { id -> callback(id); return@loadMergedData }
                }
            }
            callback(null)
        })
    }

    fun dealShowFanli(balance: String, onResult: (String) -> Unit) {
        getBalanceInfo { config -> onResult(formatShowFanli(config, balance)) }
    }

    fun loadHomeDramas(
        onSuccess: (List<DramaProgress>) -> Unit,
        onFallback: (List<DramaProgress>) -> Unit
    ) {
        val ids = UserCacheStore.getList()
        DramaNetModel.get().queryByIds(
            ids = ids,
            responseListener = { json -> handleResponse(json, onSuccess, onFallback) },
            errorListener = { ignoreVolleyError(it) }
        )
    }

    fun getCurrentDrama(): DramaProgress? = currentDrama
}
