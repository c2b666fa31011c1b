package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaProvider
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.MainThreadRunner

public class DataCenter private constructor() {
   private var cacheKey: String? = null
    private var loadingCount: Int = 0
    private var dramaCount: Int = 0
    private var currentPage: Int = 0
    private var lastLoadTime: Long = 0
    private var requestCount: Int = 0
    private var lastCategory: Int = 0
    private var isEnabled: Boolean? = null
    private var dramaList: List<UserInfoResponse.ViewDramaDetail>? = null
    var currentProgress: DramaProgress? = null
        private set
    private var lastProgress: DramaProgress? = null
    private var ksDramaProvider: KsDramaProvider? = null
    private var dramaConfigs: List<UserInfoResponse.DramaConfig>? = null
    private var userData: UserInfoResponse.UserData? = null
    private val isLoading: AtomicBoolean = AtomicBoolean(false)
    private val pendingCallbacks: CopyOnWriteArrayList<Callback2<in Boolean, Unit>> = CopyOnWriteArrayList()

    companion object {
        private const val THIRTY_SECONDS_MILLIS: Long = 30000L
        const val STATE_IDLE: Int = 1
        private const val MAX_INTERVAL: Long = Long.MAX_VALUE
        const val STATE_LOADED: Int = 2
        private const val MIN_INTERVAL: Long = Long.MIN_VALUE
        private const val TEN_MINUTES_MILLIS: Long = 600000L
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val dataCenter: DataCenter by lazy { DataCenter() }

        public fun getInstance(): DataCenter{
            return dataCenter
        }
    }

    /**
     * 请求配置数据
     */
    private fun requestIndexNeedConfig(cooldownMillis: Long, callback: Callback2<in Boolean, Unit>) {

        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cooldownMillis)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        if (isCacheFresh(cooldownMillis)) {
            MainThreadRunner.post {
                notifySuccess(callback)
            }
            return
        }

        val acquired: Boolean = isLoading.compareAndSet(false, true)
        if (acquired) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            pendingCallbacks.add(callback)
            requestData(true) { isSuccess: Boolean ->
                if (isSuccess) {
                    lastFetchTime = SystemClock.elapsedRealtime()
                }
                MainThreadRunner.postWithFlag({
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    for (notifyCallback: Callback2<in Boolean, Unit>? in pendingCallbacks) {
                        if (notifyCallback != null) {
                            MainThreadRunner.post {
                                notifyCallback.invoke(isSuccess)
                            }
                        }
                    }
                    pendingCallbacks.clear()
                    isLoading.set(false)
                }, true)
            }
            return
        } else {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            MainThreadRunner.postWithFlag({
                notifyNull(callback)
            }, true)
        }
    }

    /**
     * 更新时间戳和页码，并写回缓存配置
     */
    public fun saveTimestampAndLevel(timestamp: Long?, pageIndex: Int?) {
        if (timestamp == null) {
            if (pageIndex == null) {
                return
            }
        }

        if (timestamp != null) {
            lastLoadTime = timestamp
        }
        if (pageIndex != null) {
            currentPage = pageIndex
        }

        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val cachedValue: String? = CacheHelper.getCachedValue(jsonObject)
        if (cachedValue != null) {
            try {
                val existingJson: JSONObject = JSONObject(cachedValue)
                if (timestamp != null) {
                    existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                }
                if (pageIndex != null) {
                    existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageIndex)
                }
                reportEvent(existingJson, -1)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 处理配置数据
     */
    private fun saveArrayConfig(config: JSONArray?) {
        if (config == null) {
            return
        }

        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val cachedValue: String? = CacheHelper.getCachedValue(jsonObject)
        if (cachedValue != null) {
            try {
                val existingJson: JSONObject = JSONObject(cachedValue)
                existingJson.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), config)
                reportEvent(existingJson, -1)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 获取用户模式，未缓存时先请求再回调
     */
    public fun userMode(callback: Callback2<in String?, Unit>) {
        cacheKey?.let {
            callback.invoke(it)
            return
        }

        requestLoad { _: Boolean ->
            val mode: String? = cacheKey
            if (mode != null) {
                callback.invoke(mode)
                return@requestLoad
            }
            callback.invoke(null)
        }
    }

    /**
     * 优先返回已记录的排序，否则按观看列表匹配剧集，最后回退到默认值
     */
    public fun resolveRank(progress: DramaProgress): Int {
        val rank: Int = progress.resolvedRank
        if (rank > 0) {
            return rank
        }

        dramaList?.let {
            for (dramaData: UserInfoResponse.ViewDramaDetail in it) {
                val gzdpItem: DramaInfo? = progress.gzdpDrama
                if (gzdpItem != null && dramaData.dramaId == gzdpItem.dramaId.toString()) {
                    val order: Int = dramaData.viewOrder
                    if (order > 0) {
                        progress.resolvedRank = order
                        return order
                    }
                }
                val ksItem: KsDramaContent? = progress.chjDrama
                if (ksItem != null && dramaData.dramaId == ksItem.info.id.toString()) {
                    val order: Int = dramaData.viewOrder
                    if (order > 0) {
                        progress.resolvedRank = order
                        return order
                    }
                }
            }
        }

        return lastCategory + 1
    }
}
