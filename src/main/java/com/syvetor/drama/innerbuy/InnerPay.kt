/*
 * Single entry point for in-app purchases. queryCommodityList forwards the member goods list from
 * DataCenter. pay builds a one-unit order for a commodity and hands it to the inner-buy service
 * from ComponentManager. The caller's two callbacks are wrapped in PayCallbackPair and
 * PayCallbackSingle, which turn the service's JSON replies into strings.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.storage.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserInfoResponse.MemberInfo

import unnamed.AdCallback

class InnerPay private constructor() {
    companion object {
        /**
         * by lazy creates the one instance on first access, synchronized by default.
         */
        val instance: InnerPay by lazy { InnerPay() }
    }

    // 通过商品ID查找商品
    private fun findCommodity(
        commodityId: String,
        configs: List<MemberInfo.MemberGoods>
    ): MemberInfo.MemberGoods? {
        for (config in configs) {
            if (config.commodityId == commodityId) {
                return config
            }
        }
        return null
    }

    // 查询商品列表
    fun queryCommodityList(callback: AdCallback<List<MemberInfo.MemberGoods>?>) {
        // DataCenter's result is passed to callback unchanged.
        DataCenter.instance.getMemberGoodsConfigs { result -> callback.onResult(result) }
    }

    // 支付
    fun pay(
        context: Activity,
        commodityId: String,
        @ISyhInnerBuyService.PayMode payMode: Int,
        resultCallback: AdCallback<String>,
        payCallback: AdCallback<String>,
    ) {
        // 调起支付
        val storage = ComponentManager.instance.getInnerBuyService()
        val payBean = ISyhInnerBuyService.PayParams().apply {
            setCommodityId(commodityId)
            // Quantity is always 1; the caller only chooses the commodity and payMode.
            setQuantity(1)
        }
        // payCallback goes into both wrappers: PayCallbackPair calls it only for a null reply and
        // sends a field of a non-null reply to resultCallback, while PayCallbackSingle calls it
        // for every reply.
        storage.pay(
            context, payBean, payMode,
            PayCallbackPair(payCallback, resultCallback),
            PayCallbackSingle(payCallback)
        )
    }
}
