package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaResult
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.MainThreadRunner

class DataCenter {

    private var dramaId: Int? = null
    private var cacheKey: String? = null
    private var currentDrama: UserInfoResponse.FastAdConfig? = null
    private var dramaList: List<UserInfoResponse.ViewDramaDetail>? = null
    private var lastFetchTime: Long = 0
    private var lastLoadTime: Long = 0
    private val loading2: java.util.concurrent.atomic.AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean(false)
    private var requestCount: Int = 0
    private var errorCount: Int = 0
    private var currentPage: Int = 0
    private var lastCategory: Int = 0
    private var balanceInfo2: UserInfoResponse.BalanceInfo? = null
    private var enabled: Boolean = true
    private var cacheExpiry: Long = 0L
    private var loadingCount: Int = 0
    private val listeners: java.util.concurrent.CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>> = java.util.concurrent.CopyOnWriteArrayList()

    private fun handleConfigResponse(callback: Callback2<Any?, Unit>, response: JSONObject?) {
        if (response != null) {
            val data = response.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            try {
                val config = JSON.parseObject(data, DramaResult::class.java)
                MainThreadRunner.runOnMain { invokeWithConfig(callback, config) }
                return
            } catch (e: Exception) {
            }
        }
        MainThreadRunner.runOnMain { notifyNullCallback(callback) }
    }

    private fun saveDramaList(list: List<UserInfoResponse.ViewDramaDetail>?, rawList: JSONArray?) {
        if (list != null) {
            this.dramaList = list
            rawList?.let {
                val query = JSONObject().apply {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                val cachedJson = CacheHelper.getCachedValue(query)
                if (cachedJson != null) {
                    try {
                        val obj = JSONObject(cachedJson)
                        obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it)
                        saveToCache(obj)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun checkFreshness(timeout: Long = 30000L, callback: Callback2<Boolean, Unit>) {
        requestIndexConfig(timeout, callback)
    }

    private fun postTextResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postMessageResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postNoticeResult(callback: Callback2<String, Unit>?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun deliverEmptyList(callback: Callback2<List<DramaInfo>, Unit>) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        callback.invoke(ArrayList())
    }

    private fun handleErrorWithEmptyText(callback: Callback2<Any?, Unit>?, error: VolleyError?) {
        MainThreadRunner.runOnMain { callWithEmptyText(callback) }
    }

    private fun handleErrorWithNull(callback: Callback2<Any?, Unit>, error: VolleyError?) {
        MainThreadRunner.runOnMain { notifyNull(callback) }
    }

    private fun forwardIntResult(callback: Callback2<Int, Unit>?, value: Int) {
        callback?.invoke(value)
    }

    private fun forwardIntValue(callback: Callback2<Int, Unit>?, value: Int) {
        callback?.invoke(value)
    }

    // Body of the Observable created when requesting drama details by their ids.
    private fun emitDramaDetails(dramaIdList: List<String>, emitter: ObservableEmitter<List<DramaInfo>>) {
        val ids = ArrayList<Long>()
        for (id in dramaIdList) {
            try {
                ids.add(id.toLong())
            } catch (e: Exception) {
            }
        }
        ComponentManager.getInstance().getDramaComponent()
            .requestDramaDetail(AppContext.getContext(), ids) { list ->
                if (list == null) {
                    LogUtils.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    emitter.onNext(ArrayList())
                } else {
                    LogUtils.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    emitter.onNext(list)
                }
            }
    }

    // Body of the Observable created when requesting the whole drama list.
    private fun emitAllDramas(timeout: Long, emitter: ObservableEmitter<List<DramaInfo>>) {
        fetchDramaItems(timeout) { list ->
            emitter.onNext(list)
        }
    }

    private fun isCacheFresh(timeout: Long): Boolean {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (lastFetchTime <= 0 || SystemClock.elapsedRealtime() - lastFetchTime > timeout) {
            LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return true
    }

    private fun applyPageConfig(count: Int, category: Int) {
        loadingCount = count
        lastCategory = category
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val obj = CacheHelper.getCachedValue(query)
        obj?.let {
            try {
                val cacheJson = JSONObject(it)
                cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadingCount)
                cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), lastCategory)
                saveToCache(cacheJson)
            } catch (ex: Exception) {
            }
        }
    }

    private fun updateBalance(amount: Double?, otherAmount: Double?) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val string = CacheHelper.getCachedValue(query)
        val cacheJson = JSONObject(string)
        val obj = cacheJson.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val balanceInfo = balanceInfo2
        if (balanceInfo != null && amount != null) {
            balanceInfo.balance = amount
            obj?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), balanceInfo.balance)
            balanceInfo.showBalance = resolvePrice(balanceInfo, amount.toString())
            obj?.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), balanceInfo.showBalance)
        }
        cacheJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), obj)
        saveToCache(cacheJson)
    }

    companion object {
        private const val MAX_LONG = Long.MAX_VALUE
        const val DEFAULT_MODE = 2
        private const val MIN_LONG = Long.MIN_VALUE
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter = dataCenter
    }
}
