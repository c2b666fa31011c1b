package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.ConfigCache
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.MainThreadRunner

class DataCenter {
    companion object {
        private const val TIMEOUT_MILLIS = 30000L
        private const val MAX_TIME = Long.MAX_VALUE
        const val DEFAULT_MODE = 2

        private const val MIN_TIME = Long.MIN_VALUE

        private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val lazyInstance: Lazy<DataCenter> = lazy { DataCenter() }

        val instance: DataCenter get() = lazyInstance.value
    }

    private val listeners = CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>>()

    private val listeners2 = CopyOnWriteArrayList<Callback2<Boolean, Unit>>()

    private var lastRequestTime: Long = 0L

    private var dramaId: Int? = null

    private var cacheKey: String? = null

    private var enabled: Boolean? = null

    private val loading = AtomicBoolean()

    private val configLoading = AtomicBoolean()

    private var dramaInfoList: List<DramaInfo>? = null

    private var dramaList: List<UserInfoResponse.ViewDramaDetail>? = null
    private var currentPage = 0
    private var totalCount: Int? = null
    private var lastLoadTime: Long = 0L
    private var loadingCount: Int = 0

    private var lastCategory: Int = 0
    private var errorCount: Int = 0

    private var dramaCount = 0
    private var requestCount: Int = 0


    private var userInfo: UserInfoResponse.GlobalConfig? = null

    private var bannerInfo: UserInfoResponse.UserStatisticalData? = null
    private var withdrawInfos: List<UserInfoResponse.WithdrawInfo>? = null

    private var sourceInfo: UserInfoResponse.MemberInfo? = null

    private var showInfo: UserInfoResponse.BalanceInfo? = null

    private var currentDrama: UserInfoResponse.FastAdConfig? = null


    private var cacheTimestamp: Long = 0
    private var latestRequestTime: Long = 0


    private fun handleDetailResponse(
        startTime: Long, fromLocalCache: Boolean, callback: Callback2<Boolean, Unit>
    ) = { obj: JSONObject? ->
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A newer request has already been applied, so the current data is kept.
        if (startTime != -1L && latestRequestTime != -1L && startTime < latestRequestTime) {
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            callback.invoke(true)
        } else {
            val dataJson = obj?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val data =
                if (dataJson != null) JSON.parseObject(dataJson, UserInfoResponse::class.java) else null
            if (dataJson != null && data != null) {
                if (fromLocalCache) {
                    userInfo = data.configInfo
                }
                if (dramaId == null) {
                    dramaId = data.dramaSourceType
                }
                cacheKey = data.userMode
                errorCount = data.lotteryAndLevelWithdrawVersion
                enabled = data.newUser
                showInfo = data.balanceInfo
                loadingCount = data.currMovieTicket
                lastCategory = data.totalMovieTicket
                bannerInfo = data.statisticalData
                dramaList = data.dramaDetails
                withdrawInfos = data.withdrawInfos
                requestCount = data.viewOrder
                sourceInfo = data.memberInfo
                currentPage = data.userLevel
                lastLoadTime = data.userExp
                totalCount = data.firstUnlockAwardStatus
                if (UserUtil.getNewUser() == null) {
                    UserUtil.setNewUser(data.newUser)
                }
                dramaCount = data.withdrawGuide
                currentDrama = data.fastAdConfig

                ConfigCache.getInstance().setCurrTime(data.currTime)
                reportEvent(JSONObject(dataJson), startTime)

                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }

    }


    private fun onFetchError(callback: Callback2<List<DramaInfo>, Unit>, th: Throwable) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        MainThreadRunner.post {
            notifyEmptyList(callback)
        }
    }


    private fun onDetailError(callback: Callback2<String, Unit>) =
        { _: VolleyError? ->
            MainThreadRunner.post {
                notifyEmpty(callback)
            }
        }


    private fun emitFromNetwork(
        startTime: Long, callback: ObservableEmitter<Boolean>,
    ) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        requestIndexConfig(startTime) { result ->
            LogUtils.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            callback.onNext(result)
        }
    }

    private fun findItemById(id: String, progressList: List<DramaProgress>): DramaProgress? {
        return progressList.find { it.gzdpDrama.dramaId.toString() == id }
    }

    private fun findItemCopyById(id: String, progressList: List<DramaProgress>): DramaProgress? {
        return progressList.find { it.gzdpDrama.dramaId.toString() == id }
            ?.let { DramaProgress.copyOf(it) }
    }

    // True when data was fetched no longer than the given duration ago.
    private fun isCacheValid(startTime: Long): Boolean {
        val isCacheValid =
            cacheTimestamp <= 0 || SystemClock.elapsedRealtime() - cacheTimestamp > startTime
        return !isCacheValid
    }

    private fun invokeCallback(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun invokeWithEmptyList(callback: Callback2<List<DramaInfo>, Unit>) {
        return callback.invoke(ArrayList())
    }

    private fun invokeIntCallback(callback: Callback2<Int, Unit>, value: Int) {
        callback.invoke(value)
    }

    private fun updateSelectedIndex(userIndexId: Int) {
        if (userIndexId == -1) {
            return
        }
        showInfo?.let { info ->
            info.userWithdrawInfo?.apply {
                configId = userIndexId
                info.withdrawBalanceRatioConfigs?.forEach { config ->
                    if (config != null && userIndexId == config.configId) {
                        cashbackRatio = config.cashbackRatio
                        withdrawRatio = config.withdrawRatio
                    }
                }
                val json = JSONObject().apply {
                    put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                val cachedValue = CacheHelper.getCachedValue(json)
                if (cachedValue != null) {
                    try {
                        val json1 = JSONObject(cachedValue).apply {
                            put(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                JSONObject(JSON.toJSONString(showInfo))
                            )
                        }
                        reportEvent(json1)
                    } catch (e: Exception) {
                    }
                }
            }

        }

    }

    private fun deliverList2(result: List<DramaInfo>?, callback: Callback2<List<DramaInfo>, Unit>) {
        if (result == null) {
            callback.invoke(ArrayList())
        } else {
            callback.invoke(result)
        }
    }

    private fun invokeListCallback(callback: Callback2<List<DramaInfo>, Unit>, list: List<DramaInfo>) {
        return callback.invoke(list)
    }


}
