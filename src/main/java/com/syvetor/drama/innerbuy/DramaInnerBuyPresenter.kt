/*
 * Loads the purchasable goods and the carousel dramas for a view, starts in-app payment, and after
 * a successful payment polls the user info until it refreshes or three tries run out. Results
 * reach the view through its nullable reference. The polling state is held in timerDisposable and
 * pollCount and shared across calls.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils

import com.syvetor.basis.componentprovider.storage.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import unnamed.AdCallback
import unnamed.BasePresenter
import unnamed.MainThreadRunner

/**
 * The view is nullable so destroy can detach it; after that, every late async result is dropped by
 * the safe calls.
 */
class DramaInnerBuyPresenter(var view: DramaInnerBuyView?) : BasePresenter {
    private var timerDisposable: Disposable? = null
    private var pollCount = 0
    val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val maxPollCount = 3

    fun loadGoodsList() {
        InnerPay.instance.queryCommodityList(object : AdCallback<List<UserInfoResponse.MemberInfo.MemberGoods>?> {
            override fun onResult(data: List<UserInfoResponse.MemberInfo.MemberGoods>?) {
                // A null goods list is replaced by an empty one, so the view always receives a
                // non-null list.
                if (data == null) view?.goodsListCallback(emptyList()) else view?.goodsListCallback(data)
            }

        })
    }

    override fun destroy() {
        view = null
    }

    override fun pause() {

    }

    override fun resume() {

    }

    /**
     * 开始请求会员信息
     * 每500毫秒刷新一次，成功或达到最大次数后停止并回调结果
     */
    fun startRefreshMemberUserTimber(orderId: String?) {
        // Disposes any earlier poll and resets the counter, so only one timer at a time drives
        // pollCount.
        timerDisposable?.dispose()
        pollCount = 0
        // Ticks every 500 ms on an io thread. Each tick starts a new refresh whether or not the
        // previous refresh has answered.
        timerDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                DataCenter.getInstance().refreshUserInfo {
                    // Refresh answers that arrive after the poll has ended are ignored, so the
                    // view gets one result per poll.
                    if (timerDisposable?.isDisposed == true) return@refreshUserInfo
                    pollCount++
                    if (!it && pollCount < maxPollCount) {
                        return@refreshUserInfo
                    }

                    timerDisposable?.dispose()
                    // The view is called on the main thread with the refresh outcome and the order
                    // id it was started for.
                    MainThreadRunner.runOnMain { view?.orderWithCommodityCallback(it, orderId) }

                }
            }
    }

    fun requestCarouselDramas() {
        DataCenter.getInstance().getCarouselDramas {
            // A null or empty carousel is reported as an empty list with a count of 0, and no
            // source lookup is made.
            if (it.isNullOrEmpty()) {
                view?.carouselDramasCallback(emptyList(), 0)
                return@getCarouselDramas
            }
            val dramaIds = ArrayList<String>()
            // Entries with an empty dramaId are left out of the id list, but the full original
            // list is still passed on with it.
            it.forEach { recommendDrama ->
                if (!TextUtils.isEmpty(recommendDrama.dramaId)) {
                    dramaIds.add(recommendDrama.dramaId)
                }
            }

            DataCenter.getInstance().dramaSourceType(CarouselSyncCallback(dramaIds, it, this))
        }
    }

    fun payForDrama(activity: Activity, position: String, @ISyhInnerBuyService.PayMode payMode: Int) {
        // Success yields an order id and starts membership polling. Failure reports false to the
        // view at once, passing the failure data in place of an order id.
        InnerPay.instance.pay(activity, position, payMode, object : AdCallback<String> {
            override fun onResult(orderId: String?) {
                startRefreshMemberUserTimber(orderId)
            }
        }, object : AdCallback<String> {
            override fun onResult(data: String?) {
                MainThreadRunner.runOnMain { view?.orderWithCommodityCallback(false, data) }
            }
        })
    }


}
