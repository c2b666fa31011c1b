/*
 * Builds URLs and request bodies for the drama endpoints and hands them to Volley-style listeners,
 * with one shared instance created lazily. Every public method follows the same order: build the
 * URL with NetUtils.buildUrl from the common parameters and the debug config, fill a body from
 * NetUtils.createBody, sign it with NetUtils.signBody, then send the signed result. Sending goes
 * through sendRequest, which picks SecureRequest or PlainRequest from the URL; submitArray is the
 * exception and calls SecureRequest directly. reportProgress, reportEvent, requestTypeOne and
 * requestTypeTwo keep their business fields in a separate JSONObject. They pass it through
 * encryptWithToken with a timestamp and put both the result and that timestamp in the body.
 */
package com.syvetor.drama.model

import android.text.TextUtils
import com.android.volley.Response
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.net.BaseNetClient
import com.syvetor.basis.net.NetUtils
import com.syvetor.basis.net.PlainRequest
import com.syvetor.basis.net.SecureRequest
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.ConfigManager
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.utils.ResponseParser
import com.syvetor.vipgift.StringDecoder
import org.json.JSONArray
import org.json.JSONObject

class DramaNetModel : BaseNetClient(AppContext.getContext()) {

    /**
     * The default `by lazy` mode is synchronized, so the first access from any thread creates the
     * one shared instance and later accesses reuse it.
     */
    companion object {
        // 单例模式
        val instance: DramaNetModel by lazy { DramaNetModel() }
    }

    /**
     * Decoded again on every call rather than stored in a field.
     */
    override fun getBaseUrl(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    // ==================== 基础工具 ====================

    /**
     * 统一的请求发送方法
     * 根据 URL 选择请求方式
     */
    private fun sendRequest(
        url: String,
        params: JSONObject?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        // The URL alone decides the transport: a URL containing the decoded marker goes through
        // SecureRequest, and any other goes through PlainRequest. Both receive the same signed
        // body and the same listeners.
        if (url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            SecureRequest.send(url, params, listener, errorListener)
        } else {
            PlainRequest.send(url, params, listener, errorListener)
        }
    }

    fun fetchFeed(
        listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
    ) {
        // The debug config is read once for the common parameters and once more for the URL
        // itself.
        val url = NetUtils
            .buildUrl(
                NetUtils.getCommonParams(
                    AppDebugUtils.getConfig()
                ),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                AppDebugUtils.getConfig()
            )
        // The only field added on top of the common body is one decoded key set to the constant 7.
        val params = NetUtils.createBody(context).apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                7
            )
        }
        // Signing runs after every field is in place. The object signBody returns, not params, is
        // what gets sent.
        val sign = NetUtils.signBody(params, AppDebugUtils.getConfig())
        sendRequest(url, sign, listener, errorListener)
    }

    /* 数组提交 */
    fun submitArray(
        params: JSONArray,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            AppDebugUtils.getConfig()
        )
        // The caller's JSONArray is nested whole under a single decoded key; nothing in it is
        // checked or copied here.
        val bodyList = NetUtils.createBody(context).apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                params
            )
        }
        val sign = NetUtils.signBody(bodyList, AppDebugUtils.getConfig())
        // This call skips sendRequest, so this request always uses SecureRequest whatever the URL
        // contains.
        SecureRequest.send(url, sign, listener, errorListener)
    }

    //上报观看进度
    fun reportProgress(
        dramaId: Long,
        episodesId:Int,
        progress: Int,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        // The path comes from getApiPath() rather than a decoded string, as it does in the other
        // token-signed requests.
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        // These three fields never go into the body directly; they only reach the request inside
        // the string that encryptWithToken returns.
        val data = JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                episodesId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                progress
            )
        }
        val body = NetUtils.createBody(context)
        // One timestamp is read and used both for signing and for the plain timestamp field, so
        // the two always carry the same value. Reading the clock twice could give two different
        // numbers.
        val timestamp = System.currentTimeMillis()
        // If there is no user token, or signing throws, this field holds an empty string and the
        // request is still sent.
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            encryptWithToken(
                data.toString(),
                timestamp
            )
        )
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            timestamp
        )
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        sendRequest(url, sign, listener, errorListener)
    }

    // 用当前用户的 token 对数据签名，无 token 或失败时返回空串
    private fun encryptWithToken(json: String, timestamp: Long): String {
        // Empty input returns at once, before the account provider is consulted.
        if (TextUtils.isEmpty(json)) {
            return ""
        }
        // User info is read on every call, so the token used is whichever one the account provider
        // holds at that moment.
        val userInfo = ComponentManager.getInstance().getAccountProvider().getUserInfo()
        var result = ""
        if (!TextUtils.isEmpty(userInfo?.token)) {
            try {
                // The timestamp is passed as its decimal string, for example 1234L becomes "1234".
                // Any exception from sign is swallowed and leaves result as "".
                result = ResponseParser.sign(
                    json,
                    userInfo.token,
                    timestamp.toString()
                )
            } catch (_: Exception) {
            }
        }
        return result
    }

    /**
     * 观看行为上报
     */
    fun reportWatch(
        dramaId: Int,
        episodeId: Int,
        action: Int,
        json: String?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        // Unlike reportProgress, this request puts its fields straight into the body and does not
        // use the token-signed string.
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            AppDebugUtils.getConfig()
        )
        // 业务参数封装
        val params = NetUtils.createBody(context).apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                episodeId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                action
            )
            // This time value is read while the body is built and is separate from any timestamp
            // signBody might add.
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis()
            )
            // A null or empty json leaves the key out entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(json)) {
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    json
                )
            }
        }

        val signedParams = NetUtils.signBody(params, AppDebugUtils.getConfig())
        sendRequest(url, signedParams, listener, errorListener)
    }

    /**
     * 设备事件上报
     */
    fun reportEvent(
        dramaId: Long,
        episodeId: Int,
        scene: Int,
        dramaStatus: String,
        dramaName: String,
        action: Int,
        jsonListener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        // Follows the same pattern as reportProgress, but with six business fields inside the
        // token-signed string.
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        val data = JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                episodeId
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                scene
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaStatus
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaName
            )
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                action
            )
        }
        val body = NetUtils.createBody(context)
        // As in reportProgress, one timestamp feeds both the signing call and the plain field
        // below.
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            encryptWithToken(
                data.toString(),
                timestamp
            )
        )
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            timestamp
        )
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        sendRequest(url, sign, jsonListener, errorListener)
    }

    fun queryByIds(
        ids: MutableList<String>,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        val body = NetUtils.createBody(context).apply {
            // JSONArray(ids) builds the array from the list's current contents. An empty list
            // still produces an empty array, and the request is still sent.
            val arr = JSONArray(ids)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), arr)
        }
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        sendRequest(url, sign, listener, errorListener)
    }

    /**
     * Sends a single decoded key with the value 1 inside the token-signed string; requestTypeTwo
     * is identical except for the value.
     */
    fun requestTypeOne(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        // The constant 1 is the only difference from requestTypeTwo's body.
        val data = JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                1
            )
        }
        val body = NetUtils.createBody(context)
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            encryptWithToken(
                data.toString(),
                timestamp
            )
        )
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            timestamp
        )
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        sendRequest(url, sign, listener, errorListener)
    }

    fun requestTypeTwo(
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        // The value 2 is the only difference from requestTypeOne.
        val data = JSONObject().apply {
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                2
            )
        }
        val body = NetUtils.createBody(context)
        // Shares one timestamp between the signed string and the body, as the other token-signed
        // requests do.
        val timestamp = System.currentTimeMillis()
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            encryptWithToken(
                data.toString(),
                timestamp
            )
        )
        body.put(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            timestamp
        )
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        sendRequest(url, sign, listener, errorListener)
    }

    fun submitWithFlag(
        ids: Boolean, listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) {
        val url = NetUtils.buildUrl(
            NetUtils.getCommonParams(AppDebugUtils.getConfig()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            getApiPath(),
            AppDebugUtils.getConfig()
        )
        val body = NetUtils.createBody(context).apply {
            // Any exception, whether from getValue or from parsing, turns into 0.0. For example,
            // "3" gives 3.0 and is sent, while "abc" gives 0.0 and is left out.
            val login = try {
                val l = ConfigManager.getInstance().getValue()
                l.toDouble()
            } catch (e: Exception) {
                0.0
            }
            // Only strictly positive values are added, so zero, negative and unparsable values all
            // omit the key.
            if (login > 0) {
                put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    login
                )
            }
            // The boolean is sent as an integer: true becomes 1 and false becomes 0.
            put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                if (ids) {
                    1
                } else {
                    0
                }
            )
        }
        val sign = NetUtils.signBody(body, AppDebugUtils.getConfig())
        // The fully built URL is logged under a decoded tag just before sending.
        LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()),url)
        sendRequest(url, sign, listener, errorListener)
    }


}
