/*
 * Presenter for the drama home screen that requests history, user mode, balance, level and
 * heat-type drama lists from DataCenter and forwards each result to the attached DramaHomeView. It
 * also drives the account flow: loadUserInfo reads cached user info or asks the account provider,
 * caches fresh results and passes them to applyUserBindInfo, which tracks userBound and reports
 * the bind state. bindUser logs in through the account provider, fetches user info with the token,
 * and on success re-enters loadUserInfo(false), so new data is requested and cached.
 */
package com.syvetor.drama.home

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.account.UserInfo
import com.syvetor.basis.componentprovider.account.UserInfoListener
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.AuthToken
import unnamed.BasePresenter
import unnamed.CacheHelper
import unnamed.PurchaseCallback

class DramaHomePresenter : BasePresenter {
    /**
     * 是否绑定了用户
     */
    private var userBound: Boolean = false
    /**
     * Cleared in destroy; every result is delivered through a safe call, so responses arriving
     * after destroy are dropped.
     */
    var callback: DramaHomeView? = null

    override fun destroy() {
        callback = null
    }

    override fun pause() {
    }

    override fun resume() {
    }

    fun requestDramaListHistory() {
        DataCenter.getInstance().requestDramaListHistory { progressList: List<DramaProgress> ->
            callback?.dramaListHistoryCallback(progressList)
        }
    }

    fun requestUserMode() {
        DataCenter.getInstance().userMode { model: String? ->
            callback?.userModeCallback(model)
        }
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo(firstStart: Boolean) {
        // Only the first start may use the cache; a usable cached user is applied and the method
        // returns without a provider request.
        if (firstStart) {
            //优先取缓存
            val cacheKey = JSONObject()
            cacheKey.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val userInfoJson = CacheHelper.getCachedValue(cacheKey)
            // A missing or empty cache entry, or JSON that parses to null, falls through to the
            // provider request below.
            if (!TextUtils.isEmpty(userInfoJson)) {
                val cachedUserInfo: UserInfo? = JSON.parseObject(userInfoJson, UserInfo::class.java)
                if (cachedUserInfo != null) {
                    applyUserBindInfo(cachedUserInfo)
                    return
                }
            }
        }
        val accountProvider = ComponentManager.fetchInstance().accountProvider
        accountProvider.requestUserInfo(object : UserInfoListener {
            override fun onUserInfo(userInfo: UserInfo?) {
                // A null user is neither cached nor applied.
                if (userInfo == null) return
                // The user is serialized with fastjson and re-parsed into a JSONObject so it can
                // be stored inside the cache entry.
                val userCacheKey = JSONObject()
                userCacheKey.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                userCacheKey.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(userInfo)))
                CacheHelper.saveCachedValue(userCacheKey)
                applyUserBindInfo(userInfo)
            }

            // Failures leave the bind state and the cached value unchanged.
            override fun onError(errorMessage: String?) {
            }
        }, firstStart)
    }

    /**
     * userBound acts as a latch. Example: a user with a mobile arrives twice, and only the first
     * reports a name; an unbound user then resets the flag and reports an empty name, so the next
     * bound user is reported again.
     */
    private fun applyUserBindInfo(userInfo: UserInfo) {
        if (userInfo.mobile.isNullOrEmpty()) {
            if (userBound) {
                userBound = false
            }
            // Sent on every unbound result, even when the flag was already false.
            callback?.userBindInfoCallback("")
        } else {
            if (userBound) return
            userBound = true
            // Nickname is preferred; displayName is used when nickname is null or empty.
            callback?.userBindInfoCallback(if (userInfo.nickname.isNullOrEmpty()) userInfo.displayName else userInfo.nickname)
        }
    }
    /**
     * 绑定账号
     */
    fun bindUser() {
        // Already bound users never reach login.
        if (userBound) return

        val context = AppContext.getApplication()
        // Offline shows a toast and starts no login.
        if (!AppContext.isNetworkConnected(context)) {
            ToastUtils2.showToast(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val accountProvider = ComponentManager.fetchInstance().accountProvider
        accountProvider.login(context, object : PurchaseCallback {
            override fun onSuccess(token: AuthToken?) {
                // A successful login without a token counts as a failure.
                if (token == null) {
                    showErrorToast(context)
                } else {
                    requestUserBindInfo(context, token)
                }
            }

            override fun onCancel() {
                showErrorToast(context)
            }

            override fun onError(message: String?) {
                showErrorToast(context)
            }

            fun showErrorToast(context: Context) {
                ToastUtils2.showToast(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })
    }

    fun requestBalanceInfo() {
        DataCenter.getInstance().getBalanceInfo { balanceInfo: UserInfoResponse.BalanceInfo ->
            callback?.balanceInfoCallback(balanceInfo)
        }
    }

    /**
     * 提现版本下刷新用户等级
     */
    fun checkAndRefreshUserLevel() {
        // Level and balance are requested only when DataCenter treats the user mode as a withdraw
        // version; otherwise nothing is reported.
        DataCenter.getInstance().userMode { model: String? ->
            if (DataCenter.getInstance().isWithdrawVersion(model)) {
                DataCenter.getInstance().getUserExpAndLevel { _, level ->
                    callback?.userLevelCallback(level)
                    // Balance is requested after the level arrives, so the view receives the level
                    // first.
                    requestBalanceInfo()
                }
            }
        }
    }

    private fun requestUserBindInfo(context: Context, authToken: AuthToken) {
        val accountProvider = ComponentManager.fetchInstance().accountProvider
        // The response JSON is not read; success only re-runs loadUserInfo(false), which skips the
        // cache, requests user info again and saves it.
        accountProvider.fetchUserInfo(authToken, { json: JSONObject? ->
            //刷新成功一次
            loadUserInfo(false)
        }) { error: VolleyError? ->
            showErrorToast(context, error)
        }
    }

    /**
     * Same DataCenter request as the detail presenter, but delivered to DramaHomeView.
     */
    fun requestAllDramaListByHeatTypeForHome() {
        DataCenter.getInstance().requestAllDramaListByHeatType { dramaCategories: List<DramaCategory> ->
            callback?.allDramaListByHeatTypeCallback(dramaCategories)
        }
    }

    private fun showErrorToast(context: Context, error: VolleyError?) {
        ToastUtils2.showToast(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

}
