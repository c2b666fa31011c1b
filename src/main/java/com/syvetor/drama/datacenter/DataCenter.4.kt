package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import java.math.BigDecimal
import unnamed.MainThreadRunner

class DataCenter private constructor() {

    companion object {
        private const val THIRTY_SECONDS_MS = 30000L

        private const val MAX_TIME = Long.MAX_VALUE

        const val STATE_LOADED = 2

        private const val MIN_TIME = Long.MIN_VALUE

        private const val TEN_MINUTES_MS = 600000L

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val lazyInstance = lazy {
            DataCenter()
        }

        fun getInstance(): DataCenter {
            return lazyInstance.value
        }
    }

    private var configId: String? = null

    private var ksDramaInfo: KsDramaContentInfo? = null

    private var awardType: Int = 0

    private var counter: Int = 0

    // Converts the balance with the ratio of the matching withdraw config, if there is one.
    private fun convertBalanceByRatio(bean: UserInfoResponse.BalanceInfo, balance: String): String {
        if ((configId?.contains(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == true)
        ) {
            bean.userWithdrawInfo?.configId?.let { configId ->
                LogUtils.i(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + configId
                )
                LogUtils.i(
                    TAG,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance
                )
                bean.withdrawBalanceRatioConfigs?.forEach {
                    if (it != null && it.configId == configId) {
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                        )
                        val ratio = BigDecimal(it.withdrawRatio).multiply(BigDecimal(.01)).toString()
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ratio
                        )
                        val balanceX = NumberUtils.divideStrings(balance, ratio, 4).toString()
                        val str = NumberUtils.formatNumberString(balanceX)
                        LogUtils.i(
                            TAG,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceX
                        )
                        return str
                    }
                }
            }
        }
        return NumberUtils.formatNumberString(balance)
    }

    // Handles the award response: parses the bean, updates the balances and formats the shown amounts.
    private fun onReceiveAwardResponse(
        successCallback: ((ReceiveAwardBean) -> Unit)?,
        failCallback: ((String) -> Unit)?,
        response: JSONObject?
    ) {
        val data = response?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (data != null) {
            val receiveAwardBean = JSON.parseObject(data, ReceiveAwardBean::class.java)
            updateBalance(receiveAwardBean.balance, receiveAwardBean.showBalance)
            receiveAwardBean.awardType = awardType
            saveTimestampAndLevel(receiveAwardBean.timestamp, receiveAwardBean.level)
            dealShowBalance(receiveAwardBean.rewardAmount.toString()) { rewardText ->
                receiveAwardBean.rewardText = rewardText
                dealShowBalance(receiveAwardBean.balance.toString()) { balanceText ->
                    receiveAwardBean.balanceText = balanceText
                    successCallback?.invoke(receiveAwardBean)
                }
            }
            getUserMode { mode ->
                if (isWithdrawVersion(mode)) {
                    DramaCommonWebView.getInstance().refresh()
                }
            }
        } else {
            MainThreadRunner.runOnMainThread { notifyBlankString(failCallback) }
        }
    }

    private fun deliverBalance(callback: ((MovieTicketBalanceBean) -> Unit)?, bean: MovieTicketBalanceBean) {
        callback?.invoke(bean)
    }

}
