/*
 * Provides one shared instance that fetches the current user's profile, from a local cache when
 * asked and otherwise from the account service. Service results are written back to the cache
 * before the caller's callback runs. login() checks the app context, runs the account-service
 * login, exchanges the returned token through fetchUserInfo, then reloads the profile without the
 * cache. Login failures show a toast and pass null to the callback, except the unavailable-context
 * case, which only shows a toast and returns. Callbacks are optional throughout.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.account.UserInfo
import com.syvetor.basis.componentprovider.account.UserInfoListener
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject
import unnamed.AuthToken
import unnamed.CacheHelper
import unnamed.PurchaseCallback

class UserCenter {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every getInstance call gets the same instance
         * even across threads.
         */
        private val dataCenter by lazy { UserCenter() }
        fun getInstance() = dataCenter

        const val LOGIN_TYPE_PHONE = 1

        const val LOGIN_TYPE_WECHAT = 2

        /**
         * 10 × 60 × 1000 = 600,000 ms, that is ten minutes.
         */
        private const val CACHE_EXPIRE_MS = 10L * 60 * 1000

        /**
         * 30 × 1000 = 30,000 ms, computed as Int and then widened to Long.
         */
        private const val DEFAULT_TIMEOUT_MS = (30 * 1000).toLong()


        private val USER_INFO_KEY =
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private const val MAX_TIMESTAMP = Long.MAX_VALUE
        private const val MIN_TIMESTAMP = Long.MIN_VALUE
    }

    /**
     * 加载用户数据
     * @param fromCache 是否优先从本地缓存获取
     * @param callback 结果回调
     */
    fun loadUserInfo(fromCache: Boolean, callback: ((UserInfo?) -> Unit)?) {
        // The cache is checked only when fromCache is true; otherwise control goes straight to the
        // account service.
        if (fromCache) {
            var cacheObject = JSONObject().apply {
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            val userInfoString = CacheHelper.getCachedValue(cacheObject)
            // A null or empty cached string falls through to the service request, while a
            // non-empty one is parsed with fastjson and returned immediately. If parsing yields
            // null, the callback receives null and no request is made.
            if (!TextUtils.isEmpty(userInfoString)) {
                val userInfo = JSON.parseObject(userInfoString, UserInfo::class.java)
                callback?.invoke(userInfo)
                return
            }
        }

        // fromCache is forwarded to the service as well, and UserInfoCallback caches whatever it
        // returns.
        ComponentManager.getInstance()
            .getAccountService().requestUserInfo(UserInfoCallback(callback), fromCache)
    }

    /**
     * Adapts the account service's listener to the optional lambda and writes each successful
     * result to the cache.
     */
    private class UserInfoCallback(val callback: ((UserInfo?) -> Unit)?) : UserInfoListener {
        override fun onSuccess(userInfo: UserInfo?) {
            // A null result stops here, so nothing is cached and the callback is not invoked.
            userInfo ?: return
            var cacheObject = JSONObject().apply {
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // The profile is serialized with fastjson and re-parsed into an org.json
                // JSONObject, so it is stored as a nested object rather than as a string.
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    JSONObject(JSON.toJSONString(userInfo))
                )
            }

            // Saving happens before the callback, so a cached load started from inside the
            // callback can already see the new value.
            CacheHelper.saveCachedValue(cacheObject)
            callback?.invoke(userInfo)
        }

        /**
         * Errors pass null without a toast and leave the cache untouched.
         */
        override fun onError(msg: String?) {
            callback?.invoke(null)
        }

    }

    fun login(callback: ((UserInfo?) -> Unit)?) {
        // When the context check fails, the callback is never invoked, so callers must not rely on
        // always getting a result.
        if (!AppContext.isAvailable(AppContext.getContext())) {
            ToastUtils2.showToast(
                AppContext.getContext(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        ComponentManager.getInstance()
            .getAccountService().login(AppContext.getContext(), object : PurchaseCallback {
                override fun onSuccess(ii: AuthToken?) {
                    if (ii == null) {
                        ToastUtils2.showToast(
                            AppContext.getContext(),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        callback?.invoke(null)
                    } else {
                        // On success, loadUserInfo(false, ...) forces a fresh service request,
                        // which also refreshes the cache through UserInfoCallback.
                        ComponentManager.getInstance()
                            .getAccountService().fetchUserInfo(
                                ii,
                                { loadUserInfo(false, callback) },
                                {
                                    ToastUtils2.showToast(
                                        AppContext.getContext(),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                    callback?.invoke(null)
                                }
                            )
                    }
                }

                // Cancellation is reported like a failure, with a toast and a null result.
                override fun onCancel() {
                    ToastUtils2.showToast(
                        AppContext.getContext(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    callback?.invoke(null)
                }

                override fun onError(errorMessage: String?) {
                    ToastUtils2.showToast(
                        AppContext.getContext(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    callback?.invoke(null)
                }
            })

    }

}
