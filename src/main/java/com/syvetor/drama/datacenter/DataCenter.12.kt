package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.DateUtils
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.DramaInfo
import unnamed.MainThreadRunner

/**
 * 用来统一管理短剧所有相关数据和配置网络请求
 */
class DataCenter {

    private var totalCount: Int? = null
    private var dramaCount = 0
    private var balanceInfo: UserInfoResponse.BalanceInfo? = null
    private var currentPage = 0
    private var lastLoadTime = 0L
    private var withdrawInfos: List<UserInfoResponse.WithdrawInfo>? = null

    fun getDramaIndexByCache(): UserInfoResponse? {
        val cache = CacheHelper.getCache(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        if (cache != null) {
            try {
                val userInfoResponse = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfoResponse != null) {
                    if (!DateUtils.isSameDay(userInfoResponse.statisticalData.dataTime, System.currentTimeMillis())) {
                        //如果不是同一天，需要将当天的统计信息重置为0
                        userInfoResponse.statisticalData?.let {
                            it.todayViewEpisode = 0
                            it.todayAddTicketTimes = 0
                            it.todayFinishViewEpisode = 0
                        }
                        requestIndexConfig(MIN_TIME) { }
                    }
                    return userInfoResponse
                }
            } catch (e: Exception) {

            }
        }
        return null
    }

    /**
     * 拉请求详情
     */
    fun requestDramaDetail(dramaIds: List<String>, callback: (List<DramaProgress>) -> Unit) {
        fetchRecords(
            dramaIds,
            -1L
        ) { result ->
            MainThreadRunner.runOnMainThread {
                callback(result)
            }
        }
    }

    /**
     * 请求观看记录
     */
    fun requestDramaListHistory(callback: (List<DramaProgress>) -> Unit) {
        dramaSourceType { type ->
            when (type) {
                //2：不展示观看记录，直接返回空列表
                2 -> {
                    MainThreadRunner.runOnMainThread {
                        callback(ArrayList())
                    }
                }
                else -> {
                    requestHistoryRecords(Long.MAX_VALUE) { records ->
                        MainThreadRunner.runOnMainThread {
                            callback(records)
                        }
                    }
                }
            }

        }


    }

    //请求奖励
    fun requestDramaInfo(
        dramaProgress: DramaProgress,
        success: ((ReceiveAwardBean) -> Unit)?,
        error: ((String) -> Unit)?
    ) {

        DramaNetModel.getInstance().requestTypeOne({ response ->
            val bean = JSON.parseObject(response.toString(), ReceiveAwardBean::class.java)
            if (bean != null) success?.invoke(bean) else error?.invoke(response.toString())
        }, { e ->
            error?.invoke(e.message ?: "")
        })
    }

    fun getBalanceInfo(callback: (UserInfoResponse.BalanceInfo) -> Unit) {
        val cache = CacheHelper.getCache(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    balanceInfo = userInfo.balanceInfo
                }
            } catch (e: Exception) {

            }
        }
        if (balanceInfo != null) {
            balanceInfo?.let {
                it.showBalance = resolvePrice(it, it.balance.toString())
                MainThreadRunner.runOnMainThread {
                    callback(it)
                }
            }
            return
        }
        requestLoad { _ ->
            val result = balanceInfo
            if (result != null) {
                result.showBalance = resolvePrice(result, result.balance.toString())
                MainThreadRunner.runOnMainThread {
                    callback(result)
                }
            }
        }

    }

    //feed流接口
    fun requestDramaFeed(
        success: ((ReceiveAwardBean) -> Unit)?,
        error: ((String) -> Unit)?
    ) {
        DramaNetModel.getInstance().requestTypeTwo({ response ->
            val bean = JSON.parseObject(response.toString(), ReceiveAwardBean::class.java)
            if (bean != null) success?.invoke(bean) else error?.invoke(response.toString())
        }, { e ->
            error?.invoke(e.message ?: "")
        })
    }

    /**
     * 检查是否展示新人红包
     */
    fun needShowNewUserRedPocket(redPocketCallback: (Boolean, Int) -> Unit) {
        val cache = CacheHelper.getCache(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    totalCount = userInfo.firstUnlockAwardStatus
                    dramaCount = userInfo.withdrawGuide
                }
            } catch (e: Exception) {

            }
        }
        if (totalCount != null) {
            val show = totalCount == 1
            redPocketCallback.invoke(show, dramaCount)
            return
        }
        requestLoadCallback { _ ->
            if (totalCount != null) {
                val show = totalCount == 1
                redPocketCallback.invoke(show, dramaCount)
            }
        }
    }

    /**
     * 查找当前最高档提现信息
     */
    fun findCurrentMaxWithdrawInfo(
        movieTicketBalanceBean: MovieTicketBalanceBean,
        withdrawInfo: (UserInfoResponse.WithdrawInfo) -> Unit
    ) {
        requestIndexConfig(Long.MAX_VALUE) { _ ->
            getUserExpAndLevel { _, _ ->
                withdrawInfos?.lastOrNull()?.let { withdrawInfo(it) }
            }
        }
    }

    fun getUserExpAndLevel(callback: (Long, Int) -> Unit) {
        val cache = CacheHelper.getCache(JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        })
        if (cache != null) {
            try {
                val userInfo = JSON.parseObject(cache, UserInfoResponse::class.java)
                if (userInfo != null) {
                    lastLoadTime = userInfo.userExp
                    currentPage = userInfo.userLevel
                    callback.invoke(lastLoadTime, currentPage)
                    return
                }
            } catch (e: Exception) {

            }
        }
        requestLoadCallback { _ ->
            callback.invoke(lastLoadTime, currentPage)
        }
    }

    private var dramaInfoList: List<DramaInfo>? = null
    private var cacheKey: String? = null
    private var loadStatus = 0
    private val dramaInfoListeners = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()

    companion object {

        private const val TIMEOUT_MILLIS = 30000L
        const val STATE_IDLE = 1
        const val STATE_LOADED = 2
        private const val MIN_TIME = Long.MIN_VALUE

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }
    }
}
