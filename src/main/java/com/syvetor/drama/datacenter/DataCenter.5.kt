package com.syvetor.drama.datacenter

import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.BalanceInfo
import com.syvetor.drama.model.GlobalConfig
import com.syvetor.drama.model.ViewDramaDetail
import com.syvetor.drama.util.NumberUtils
import com.syvetor.vipgift.StringDecoder
import io.reactivex.ObservableEmitter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.MainThreadRunner

class DataCenter {
    private var balanceInfo: GlobalConfig? = null
    private var isMiniProgramEnabled = false
    private var cachedItems: List<DramaInfo>? = null
    private var cacheKey: String? = null
    private var dramaList: MutableList<ViewDramaDetail>? = null
    // 监听器列表
    private val listeners = CopyOnWriteArrayList<Callback2<List<DramaInfo>, Unit>>()
    private var dramaCount = 0
    private var requestCount = 0

    private fun computeDiscountedPrice(userBalanceInfo: BalanceInfo, balance: String): String {
        val key = cacheKey ?: return balance
        if (key.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            val configId = userBalanceInfo.userWithdrawInfo?.configId ?: return balance
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId)
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance)
            val configs = userBalanceInfo.withdrawBalanceRatioConfigs
            configs?.forEach { config ->
                if (config != null && config.configId == configId) {
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + config)
                    val cashbackRatio = BigDecimal(config.cashbackRatio).multiply(BigDecimal(0.01))
                    val withdrawRatio = BigDecimal(config.withdrawRatio).multiply(BigDecimal(0.01))
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cashbackRatio)
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + withdrawRatio)
                    var cpmPrice = balance
                    val globalConfig = balanceInfo
                    if (globalConfig != null) {
                        val minPrice = NumberUtils.divideStringsDefault(
                            globalConfig.minEcpm,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        if (!NumberUtils.isGreaterThan(cpmPrice, minPrice)) {
                            cpmPrice = minPrice
                        }
                    }
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cpmPrice)
                    var userBonus = BigDecimal(cpmPrice).multiply(
                        cashbackRatio
                    ).setScale(4, RoundingMode.HALF_UP).toString()
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userBonus)
                    val limitConfig = balanceInfo
                    if (limitConfig != null) {
                        if (NumberUtils.isGreaterThan(
                                userBonus,
                                limitConfig.maxBalanceAward
                            )
                        ) {
                            userBonus = limitConfig.maxBalanceAward
                        }
                    }
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userBonus)
                    val userRealBonus = BigDecimal(userBonus).divide(
                        withdrawRatio,
                        4, RoundingMode.HALF_UP
                    ).toString()
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userRealBonus)
                    return NumberUtils.formatNumberString(userRealBonus)
                }
            }
        }
        return balance
    }

    private fun upsertDrama(data: ViewDramaDetail?, indIterationItem: JSONObject?) {
        if (data != null) {
            var index = -1
            if (dramaList != null) {
                for ((index1, entity) in dramaList!!.withIndex()) {
                    if (data.dramaId == entity.dramaId) {
                        //找到已有数据刷新
                        index = index1
                        break
                    }
                }
            }
            if (index != -1) {
                dramaList?.set(index, data)
            }
            if (indIterationItem != null) {
                val obj = JSONObject()
                obj.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                val cacheValue = CacheHelper.getCachedValue(obj)
                if (cacheValue != null) {
                    try {
                        val cacheObject = JSONObject(cacheValue)
                        val jSONArray = cacheObject.optJSONArray(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        var index = -1
                        if (jSONArray != null) {
                            for (indexIterationValue in 0 until jSONArray.length()) {
                                val indexIterationItem = jSONArray.getJSONObject(indexIterationValue)
                                if (indIterationItem.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf())) == indexIterationItem.optString(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                ) {
                                    //找到已有数据刷新
                                    index = indexIterationValue
                                    break
                                }
                            }
                        }
                        if (index != -1) {
                            jSONArray?.put(index, indIterationItem)
                            cacheObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), jSONArray)
                            persistCache(cacheObject)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    companion object {
        private const val MIN_TIME = Long.MIN_VALUE

        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val dataCenter: DataCenter by lazy { DataCenter() }

        val instance: DataCenter
            get() {
                return dataCenter
            }

        private fun requestAllDramaList(
            dataCenter: DataCenter,
            startTime: Long,
            it: ObservableEmitter<Boolean>
        ) {
            dataCenter.requestIndexConfig(startTime) { result ->
                it.onNext(result)
            }
        }

        private fun deliverList(callback: Callback2<List<DramaInfo>, Unit>, data: List<DramaInfo>) {
            callback.invoke(data)
        }

        private fun onLoadError(
            callback: Callback2<List<DramaInfo>, Unit>,
            throwable: Throwable?
        ) {
            MainThreadRunner.runOnMainThread { invokeWithEmptyList(callback) }
        }


        fun setDramaFeed(dataCenter: DataCenter, data: List<DramaInfo>?) {
            dataCenter.cachedItems = data
        }

        fun getDramaCount(dataCenter: DataCenter): Int {
            return dataCenter.dramaCount
        }

        private fun deliverItem(
            callback: Callback2<BalanceInfo, Unit>,
            data: BalanceInfo
        ) {
            callback.invoke(data)
        }
    }
}
