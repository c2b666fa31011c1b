package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.TimeHelper
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.Callback2
import unnamed.CacheHelper
import unnamed.FragmentCallback
import unnamed.MainThreadRunner

class DataCenter {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val TIMEOUT_MILLIS = 30_000L

        const val STATE_LOADED = 2

        private val lazyInstance = lazy { DataCenter() }

        private fun fetchInstance() = lazyInstance.value

        @JvmStatic
        fun getInstance() = fetchInstance()
    }

    private var dramaId: Int? = null
    private var enabled: Boolean? = null

    private var balanceInfo: UserInfoResponse.GlobalConfig? = null
    private var dramaList: List<UserInfoResponse.ViewDramaDetail>? = null
    private var withdrawInfos: List<UserInfoResponse.WithdrawInfo>? = null
    private var goodsConfig: UserInfoResponse.MemberInfo? = null

    private var currentDrama: DramaProgress? = null
    private var callback: DramaProgress? = null

    private var requestCount = 0
    private var loadingCount = 0
    private var lastCategory = 0

    private val booleanCallbacks = CopyOnWriteArrayList<Callback2<Boolean, Unit>?>()
    private val loading = AtomicBoolean()

    fun checkNewUser(onResult: Callback2<in Boolean, Unit>) {
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val cached = CacheHelper.getCachedValue(request)
        if (cached != null) {
            try {
                val item = JSON.parseObject(cached, UserInfoResponse::class.java)
                if (item != null) {
                    enabled = item.newUser
                }
            } catch (e: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        val value = enabled
        if (value != null) {
            onResult.invoke(value)
        } else {
            checkFreshness {
                val hasReward = getHasReward(this)
                if (hasReward != null) {
                    onResult.invoke(hasReward)
                }
            }
        }
    }

    fun requestUserStatisticalData(onResult: Callback2<in UserInfoResponse.UserStatisticalData, Unit>) {
        requestIndexConfig {
            MainThreadRunner.post {
                val data = getBannerInfo(this)
                if (data != null) {
                    onResult(data)
                }
            }
        }
    }

    fun fetchUrl(
        category: Int,
        pageNo: Int,
        pageSize: Int,
        onResult: Callback2<in String, Unit>,
    ) {
        fetchUrlByParams(category, pageNo, pageSize, null, onResult)
    }

    fun checkMember(onResult: Callback2<in Boolean, Unit>?) {
        memberUserWhetherItWorks(MAX_TIME, onResult)
    }

    fun requestUserMovieTicket(onResult: FragmentCallback<in Int, in Int, Unit>) {
        val request = JSONObject()
        request.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val value = CacheHelper.getCachedValue(request)
        if (value != null) {
            try {
                val item = JSON.parseObject(value, UserInfoResponse::class.java)
                if (item != null) {
                    loadingCount = item.currMovieTicket
                    lastCategory = item.totalMovieTicket
                }
            } catch (e: Exception) {
                // an unreadable cache entry is ignored
            }
        }
        checkFreshness(TIMEOUT_MILLIS * 60, MovieTicketCallback(onResult, this))
    }

    fun memberUserWhetherItWorks(time: Long, onResult: Callback2<in Boolean, Unit>?) {
        LogUtils.info(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        requestIndexConfig(time) {
            if (getUserInfo(this) != null) {
                val userMemberInfo = getSourceInfo(this)?.userMemberInfo
                if (userMemberInfo != null) {
                    val memberType = userMemberInfo.memberType
                    if (memberType == 20) {
                        setEnabled(this, true)
                        MainThreadRunner.post {
                            onResult?.invoke(true);
                        }
                        return@requestIndexConfig
                    } else if (memberType == 0) {
                        MainThreadRunner.post { onResult?.invoke(false); }
                        if (getLoaded(this)) {
                            refreshUserInfo(ResetUserInfoCallback)
                            setEnabled(this, false)
                        }
                        return@requestIndexConfig
                    } else if (TimeHelper.getInstance().currentSeconds() < userMemberInfo.expireTime) {
                        // membership still valid until its expiry time
                        setEnabled(this, true)
                        MainThreadRunner.post {
                            onResult?.invoke(true)
                        }
                        return@requestIndexConfig
                    }
                }
                MainThreadRunner.post {
                    onResult?.invoke(
                        false
                    )
                }
            }
        }
    }

    fun getEpisodeBalanceAward(onResult: Callback2<in Double, Unit>) {
        val value = balanceInfo
        if (value != null) {
            onResult.invoke(value.episodeBalanceAward)
        } else {
            checkFreshness {
                val info = getUserInfo(this)
                if (info != null) {
                    onResult.invoke(info.episodeBalanceAward)
                }
            }
        }
    }

    fun setUserCallback(drama: DramaProgress?) {
        currentDrama = drama
    }

    fun dramaSourceType(onResult: Callback2<in Int, Unit>) {
        val id = dramaId
        if (id != null) {
            val value = id.toInt()
            MainThreadRunner.post {
                invokeWithInt(onResult, value)
            }
        } else {
            checkFreshness {
                val index = getPageIndex(this)
                if (index != null) {
                    val value = index.toInt()
                    MainThreadRunner.post {
                        onResult.invoke(value)
                    }
                } else {
                    MainThreadRunner.post {
                        onResult.invoke(1)
                    }
                }
            }
        }
    }

    fun submitDramaRecord(
        progress: DramaProgress,
        dramaId: Long,
        episodeNo: Int,
        type: Int,
        dramaName: String,
        episodeName: String,
        seconds: Int,
        onCount: Callback2<in Int, Unit>?,
        onError: Callback2<in String, Unit>?,
    ) {
        LogUtils.info(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + "$dramaId" + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "$episodeNo" + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + "$type"
        )
        DramaNetModel.instance.reportEvent(
            dramaId,
            episodeNo,
            type,
            dramaName,
            episodeName,
            seconds,
            {
                parseDramaResponse(this, type, progress, onError, onCount, it)
            },
            {
                onLoadError(this, onError, it)
            }
        )
    }

    fun getMemberGoodsConfigs(onResult: Callback2<in List<UserInfoResponse.MemberInfo.MemberGoods>?, Unit>) {
        val value = balanceInfo
        if (value != null) {
            onResult.invoke(goodsConfig?.memberGoodsConfigs)
        } else {
            checkFreshness(onResult = MemberGoodsConfigsCallback(onResult, this))
        }
    }

    fun fetchUrlByParams(
        category: Int,
        pageNo: Int,
        pageSize: Int,
        params: String?,
        onResult: Callback2<in String, Unit>,
    ) {
        DramaNetModel.instance.reportWatch(category, pageNo, pageSize, params, {
            handleEarnReceive(this, onResult, it)
        }, {
            onRequestError(onResult, it)
        })
    }

    fun setPendingCallback(progress: DramaProgress?) {
        callback = progress
    }

    fun getCarouselDramas(onResult: Callback2<in List<UserInfoResponse.GlobalConfig.RecommendDrama>?, Unit>) {
        val value = balanceInfo
        if (value != null) {
            onResult.invoke(goodsConfig?.carouselDramas)
        } else {
            checkFreshness(onResult = CarouselDramasCallback(onResult, this))
        }
    }
}
