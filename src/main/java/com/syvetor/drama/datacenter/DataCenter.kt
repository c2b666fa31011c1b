package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaIdLists
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.DramaInfo
import unnamed.MainThreadRunner

/**
 * Holds the shared drama, balance and configuration state and hands it to callbacks.
 */
class DataCenter {
    private var signData: List<UserInfoResponse.SignList>? = null
    private var cacheKey: String? = null
    private var totalCount: Int? = null
    private var dramaList: List<DramaInfo>? = null
    private var currentDrama: DramaProgress? = null
    private var currentPage: Int = 0
    private var requestCount: Int = 0
    private var globalConfig: UserInfoResponse.GlobalConfig? = null
    private var ksConfig: KsDramaContentInfo? = null
    private var enabled: Boolean = false
    private var remainingCount: Int? = null
    private var records: List<UserInfoResponse.WithdrawInfo>? = null
    private var statisticalData: UserInfoResponse.UserStatisticalData? = null
    private var rewardCount: Int = 0
    private var updateTime: Long = 0
    private var balanceInfo: UserInfoResponse.BalanceInfo? = null
    private var memberInfo: UserInfoResponse.MemberInfo? = null
    private var retryCount: Int = 0
    private var fastAdConfig: UserInfoResponse.FastAdConfig? = null
    private var currentCategory: Int = 0
    private var currentDrama2: DramaProgress? = null
    private var enabled2: Boolean? = null

    init {
        val json = JSONObject()
        json.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        CacheHelper.save(json)
    }

    private var lastFetchTime: Long = -1
    private val loading2 = AtomicBoolean(false)
    private val booleanCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private var lastListFetchTime = -1L
    private val loading = AtomicBoolean(false)
    private val listeners = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var errorCount = 1
    private var cacheExpiry = -1L

    @SuppressLint("CheckResult")
    private fun fetchRecords(subP: List<String>, expiry: Long = CACHE_TTL_MILLIS, callback: (List<DramaProgress>) -> Unit) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val endpoint = this@DataCenter

        val o1 = Observable.create<List<DramaProgress>> { emitCached(subP, it) }

        val o2 = Observable.create<List<DramaProgress>> {
            emitFromNetwork(endpoint, expiry, it)
        }

        val zipping = Observable.zip<List<DramaProgress>, List<DramaProgress>, List<DramaProgress>>(o1, o2, createMergeFunction())
        zipping
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> dispatchOnMain(callback, result) }, { thrown -> onFetchError(callback, thrown) })
    }

    private fun whenReady(callback: (Boolean) -> Unit) {
        if (loading2.get() || !isCacheFresh(MAX_TIME)) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            booleanCallbacks.add(callback)
            return
        }
        MainThreadRunner.runOnUiThread {
            notifyTrue(callback)
        }
    }

    private fun onDramaIdsLoaded(
        firstCallback: (List<DramaProgress>) -> Unit,
        secondCallback: (List<DramaProgress>) -> Unit,
        response: JSONObject?
    ) {
        val text = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (text != null) {
            val idLists = JSON.parseObject(text, DramaIdLists::class.java)
            if (idLists != null) {
                idLists.primaryIds?.let { fetchRecords(it, callback = firstCallback) }
                idLists.secondaryIds?.let { fetchRecords(it, callback = secondCallback) }
            }
        }
    }

    private fun onEarnReceived(callback: (String?) -> Unit, response: JSONObject) {
        val awardJson = response.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (awardJson != null) {
            awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            val addBalance = awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val newBalance = awardJson.optDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1.0)
            if (newBalance != -1.0) {
                updateBalance(newBalance, null)
            }
            getBalanceInfo { info ->
                MainThreadRunner.runOnUiThread {
                    if (addBalance.isNaN()) {
                        callback(null)
                    } else {
                        callback(formatLabel(info, addBalance.toString()))
                    }
                }
            }
        }
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_LOADED = 2
        private const val TIMEOUT_MILLIS = 30000L
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy {
            DataCenter()
        }

        val instance: DataCenter get() = dataCenter
    }

    private fun onLoadError(callback: (Any?) -> Unit) {
        MainThreadRunner.runOnUiThread { notifyLoadFailed(callback) }
        applyPageConfig(max(0, currentPage - 1), currentCategory)
    }

    private fun onRequestError(callback: (Any?) -> Unit) {
        MainThreadRunner.runOnUiThread { onRequestFailed(callback) }
    }

    private fun notifyWithResult(callback: (Any?) -> Unit,
                                 data: UserInfoResponse.GlobalConfig.UnlockEpisodeConfig) {
        callback.invoke(data.value)
    }

    private fun callWithEmptyString(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private fun postList(callback: (List<DramaProgress>) -> Unit, items: List<DramaProgress>) {
        MainThreadRunner.runOnUiThread {
            deliverList2(items, callback)
        }
    }

    private fun notifyNull(callback: (String?) -> Unit) {
        callback.invoke(null)
    }

    private fun notifyNullResult(callback: (Any?) -> Unit) {
        callback.invoke(null)
    }

    private fun invokeWith(callback: (DramaProgress) -> Unit,
                           data: DramaProgress) {
        callback.invoke(data)
    }

    private fun notifyFalse(approvalCallback: (Boolean) -> Unit) {
        approvalCallback.invoke(false)
    }

}
