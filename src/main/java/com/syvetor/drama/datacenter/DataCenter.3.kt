package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.Callback2
import unnamed.CacheHelper
import unnamed.DramaInfo
import unnamed.MainThreadRunner

class DataCenter internal constructor() {
    private var cachedItems: List<DramaInfo>? = null
    private var totalCount: Int? = null
    private var dramaCount: Int = 0
    private var currentPage: Int = 0
    private var requestCount: Int = 0
    private var balanceInfo2: UserInfoResponse.BalanceInfo? = null

    private val loading: AtomicBoolean = AtomicBoolean(false)

    private var cacheExpiry: Long = 0L

    private val listeners = CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>>()

    companion object {
        const val STATE_LOADED = 2
        private const val MAX_TIME: Long = 9223372036854775807L
        private const val MIN_TIME: Long = Long.MIN_VALUE
        private const val TIMEOUT_MILLIS: Long = 30 * 1000L
        private const val CACHE_TTL_MILLIS: Long = 10 * 60 * 1000L
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter

        private fun addCallback(center: DataCenter, i1l: Callback2<List<DramaInfo>, Unit>) {
            val cached = center.cachedItems
            if (cached != null && !center.loading.get() && center.isCacheValid(MAX_TIME)) {
                MainThreadRunner.post {
                    deliverList(i1l, cached)
                }
                return
            }
            center.listeners.add(i1l)
        }

        private fun receiveAward(
            center: DataCenter,
            callback: Callback2<ReceiveAwardBean, Unit>,
            errorCallback: Callback2<String, Unit>?,
            json: JSONObject?
        ) {
            val data = json?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                val bean = JSON.parseObject(data, ReceiveAwardBean::class.java)
                center.updateBalance(bean.balance, bean.extraBalance)
                bean.page = center.currentPage
                center.dealShowBalance(bean.rewardAmount.toString()) { first ->
                    bean.rewardAmountText = first
                    center.dealShowBalance(bean.balance.toString()) { callback.invoke(bean) }
                }

                center.getUserMode { mode ->
                    if (center.isWithdrawVersion(mode)) {
                        DramaCommonWebView.getInstance().refresh()
                    }
                }
            } else {
                MainThreadRunner.post { callbackWithDefault(errorCallback) }
            }
        }

        private fun invokeEmpty(callback: Callback2<String, Unit>?) {
            callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getTotalCount(center: DataCenter): Int? = center.totalCount

        private fun deliverListOrEmpty(list: List<DramaInfo>?, i1l: Callback2<List<DramaInfo>, Unit>) {
            var result = list
            if (result == null) {
                LogUtils.log(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                result = ArrayList()
                i1l.invoke(result)
            } else {
                LogUtils.log(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                i1l.invoke(result)
            }
        }

        fun getCurrentDrama2(center: DataCenter): UserInfoResponse.BalanceInfo? =
            center.balanceInfo2
    }

    private fun requestData(forceLoad: Boolean, i1l: Callback2<Boolean, Unit>) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val millis = SystemClock.elapsedRealtime()
        val center = this
        DramaNetModel.getInstance().submitWithFlag(
            forceLoad,
            { json -> handleDetailResponse(millis, center, i1l, forceLoad, json) }
        ) { error -> onRewardError(i1l, error) }
    }

    private fun reportEvent(json: JSONObject, timestamp: Long) {
        if (AppDebugUtils.isDebug()) {
            val innerObject = json.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (innerObject != null) {
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cacheExpiry)
                LogUtils.log(TAG, innerObject.toString())
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        // Skip data older than the last report.
        if (timestamp != -1L && timestamp < cacheExpiry) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            val cacheValue = JSONObject()
            cacheValue.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            cacheValue.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), json)
            cacheExpiry = SystemClock.elapsedRealtime()
            CacheHelper.saveCachedValue(cacheValue)
        }
    }

    // Drops excluded items, then moves configured items to their special positions.
    private fun filterItems(
        cacheItems: List<String>,
        dramaType: Int,
        localFilterTag: String,
        specialList: List<UserInfoResponse.GlobalConfig.DramaTypeConfig.SpecialIdxConfig>?,
        originalList: List<DramaProgress>
    ): List<DramaProgress> {
        val listDramas = ArrayList<DramaProgress>()
        if (dramaType == 0) {
            for (dramaProgress in originalList) {
                dramaProgress.gzType = dramaType
                if (!cacheItems.contains(dramaProgress.gzdpDrama.id.toString())) {
                    val tempDramaProgress = DramaProgress.copyOf(dramaProgress)
                    listDramas.add(tempDramaProgress)
                }
            }
        } else {
            for (dramaProgress in originalList) {
                dramaProgress.gzType = dramaType
                if (dramaProgress.gzdpDrama.tag == localFilterTag) {
                    if (!cacheItems.contains(dramaProgress.gzdpDrama.id.toString())) {
                        val tempDramaProgress = DramaProgress.copyOf(dramaProgress)
                        listDramas.add(tempDramaProgress)
                    }
                }
            }
        }

        val featuredDramas = ArrayList<DramaProgress>()
        val sortedFeaturedDramas = HashMap<Int, DramaProgress>()
        for (drama in listDramas) {
            if (specialList != null) {
                for (config in specialList) {
                    if (config != null && config.dramaId == drama.gzdpDrama.id.toString()) {
                        featuredDramas.add(drama)
                        sortedFeaturedDramas[config.idx] = drama
                    }
                }
            }
        }

        listDramas.removeAll(featuredDramas)

        val sortedIdx = sortedSetOf<Int>()
        sortedIdx.addAll(sortedFeaturedDramas.keys)

        for (pos in sortedIdx) {
            val drama = sortedFeaturedDramas[pos]
            if (drama != null) {
                if (listDramas.size <= pos) {
                    listDramas.add(drama)
                } else if (pos > 0) {
                    listDramas.add(pos - 1, drama)
                }
            }
        }

        return listDramas
    }
}
