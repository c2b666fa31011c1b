package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.model.UserInfoResponse.FastAdConfig
import com.syvetor.drama.model.UserInfoResponse.GlobalConfig
import com.syvetor.vipgift.StringDecoder
import java.util.ArrayList
import java.util.TreeSet
import org.json.JSONObject
import unnamed.CacheHelper
import unnamed.MainThreadRunner

// Holds the accessors for the view ratio, the withdraw guide, the fast ad config and the unlock
// episode config, and the step that applies an unlock list and a finish list to a drama's progress.
// Members used here that the other parts of this class declare:
//   fun getCurrentDrama(): FastAdConfig?
//   fun getUserInfo(): GlobalConfig?
//   fun getErrorCount(): Int
//   fun loadDrama(timeout: Long = <default>, callback: (Boolean) -> Unit)
//   fun getUserMode(callback: (String?) -> Unit)
class DataCenter {
    private var balanceInfo: GlobalConfig? = null
    private var balanceInfo2: UserInfoResponse.BalanceInfo? = null
    private var currentDrama: FastAdConfig? = null
    private var dramaCount: Int = 0
    private var dramaList: MutableList<UserInfoResponse.ViewDramaDetail>? = null
    private var ksConfig: KsDramaContentInfo? = null
    private var requestCount: Int = 0
    private var withdrawInfos: MutableList<UserInfoResponse.WithdrawInfo>? = null

    companion object {
        private const val CACHE_TTL_MS: Long = 600_000L
        private const val MAX_TIME: Long = Long.MAX_VALUE
        const val STATE_LOADED = 2
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val lazyInstance: Lazy<DataCenter> = lazy { DataCenter() }

        private fun fetchInstance(): DataCenter {
            return lazyInstance.value
        }

        fun getInstance(): DataCenter {
            return fetchInstance()
        }
    }

    fun getViewFinishEpisodeRatio(callback: (Double?) -> Unit) {
        val bs: GlobalConfig? = balanceInfo
        if (bs != null) {
            callback.invoke(bs.viewFinishEpisodeRatio)
        } else {
            loadDrama { _ ->
                val userInfo: GlobalConfig? = getUserInfo()
                if (userInfo != null) {
                    callback.invoke(userInfo.viewFinishEpisodeRatio)
                }
            }
        }
    }

    fun getWithdrawGuide(callback: (Int) -> Unit) {
        val query = JSONObject().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        val userInfoString = CacheHelper.getCachedValue(query)
        if (userInfoString != null) {
            try {
                val userInfoTemp = JSON.parseObject(userInfoString, UserInfoResponse::class.java)
                if (userInfoTemp != null) {
                    dramaCount = userInfoTemp.withdrawGuide
                    callback.invoke(dramaCount)
                    return
                }
            } catch (e: Exception) {
            }
        }
        loadDrama { _ ->
            callback.invoke(dramaCount)
        }
    }

    fun isWithdrawVersion(userMode: String?): Boolean {
        if (userMode != null) {
            return userMode.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun observeLotteryAndLevelWithdraw(isLotteryAndLevelWithdraw: (Boolean, Int) -> Unit) {
        getInstance().getUserMode { userMode ->
            if (isWithdrawVersion(userMode)) {
                isLotteryAndLevelWithdraw.invoke(true, getErrorCount())
            } else {
                isLotteryAndLevelWithdraw.invoke(false, getErrorCount())
            }
        }
    }

    fun getFastAdConfig(callback: (FastAdConfig?) -> Unit) {
        val current: FastAdConfig? = currentDrama
        if (current != null) {
            callback.invoke(current)
        } else {
            loadDrama { _ ->
                val drama: FastAdConfig? = getCurrentDrama()
                if (drama != null) {
                    callback.invoke(drama)
                    return@loadDrama
                }
                callback.invoke(null)
            }
        }
    }

    fun setKsConfig(config: KsDramaContentInfo?) {
        ksConfig = config
    }

    fun getExpRangeForLv(level: Int, callback: (Pair<Long, Long>) -> Unit) {
        val bs: GlobalConfig? = balanceInfo
        if (bs != null) {
            val configs = bs.lvConfigs
            if (configs != null) {
                val iterator: Iterator<GlobalConfig.LvConfig> = configs.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val config = iterator.next()
                    if (config.lv == level) {
                        callback.invoke(Pair<Long, Long>(config.startExp, config.endExp))
                        return
                    }
                }
            }
        }
        loadDrama { _ ->
            val userInfo: GlobalConfig? = getUserInfo()
            if (userInfo != null) {
                val configs2 = userInfo.lvConfigs
                if (configs2 != null) {
                    val iterator2: Iterator<GlobalConfig.LvConfig> = configs2.iterator()
                    while (true) {
                        if (!iterator2.hasNext()) {
                            break
                        }
                        val config2 = iterator2.next()
                        if (config2.lv == level) {
                            callback.invoke(Pair<Long, Long>(config2.startExp, config2.endExp))
                        }
                    }
                }
            }
        }
    }

    fun getUnlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        val bs: GlobalConfig? = balanceInfo
        val config: GlobalConfig.UnlockEpisodeConfig? = bs?.unlockEpisodeConfigInfo
        if (config != null) {
            MainThreadRunner.runOnMainThread { callback.invoke(config.globalUnlockEpisode) }
        } else {
            loadDrama { _ ->
                val ui: GlobalConfig? = getUserInfo()
                val config2: GlobalConfig.UnlockEpisodeConfig? = ui?.unlockEpisodeConfigInfo
                if (config2 != null) {
                    MainThreadRunner.runOnMainThread { callback.invoke(config2.globalUnlockEpisode) }
                } else {
                    MainThreadRunner.runOnMainThread { callback.invoke(0) }
                }
            }
        }
    }

    fun applyUnlockConfig(dramaData: DramaProgress, timeout: Boolean) {
        val list = this.dramaList
        if (list == null) {
            return
        }
        list.forEachIndexed { _, dramaDetail ->
            if (dramaData.gzdpDrama.dramaId.toString() == dramaDetail.dramaId) {
                if (timeout) {
                    dramaData.gzdpDrama.lastViewNo = dramaDetail.lastViewNo
                }
                dramaData.lastViewNo = dramaDetail.lastViewNo
                dramaData.lastViewTime = dramaDetail.lastViewTime
                dramaData.unlockEpisodes = dramaDetail.unLockEpisodes
                dramaData.finishEpisodes = dramaDetail.finishEpisodes
                dramaData.viewOrder = dramaDetail.viewOrder
                dramaData.receiveFinishAwardNo = dramaDetail.receiveFinishAwardNo

                // Every episode starts locked; the unlocked ones replace them below.
                val allEpisode: TreeSet<DramaProgress.DramaEpisode> = sortedSetOf()
                val totalSize: Int = dramaData.gzdpDrama.totalEpisodes
                var episodeNo = 0
                while (episodeNo < totalSize) {
                    episodeNo++
                    allEpisode.add(DramaProgress.DramaEpisode.create(episodeNo, true))
                }

                val episodes2: TreeSet<DramaProgress.DramaEpisode> = sortedSetOf()
                val unlockEpisodes = dramaData.unlockEpisodes
                if (unlockEpisodes != null) {
                    // Each entry is either a single episode number or a start and end pair.
                    for (unlockEpisode in unlockEpisodes) {
                        val range = unlockEpisode.split(*arrayOf<String>())
                        if (!range.isEmpty()) {
                            try {
                                if (range.size > 1) {
                                    var unlockNo: Int = range[0].toInt()
                                    val end: Int = range[1].toInt()
                                    if (unlockNo <= end) {
                                        while (true) {
                                            episodes2.add(DramaProgress.DramaEpisode.create(unlockNo, false))
                                            if (unlockNo == end) {
                                                break
                                            }
                                            unlockNo += 1
                                        }
                                    }
                                } else {
                                    episodes2.add(DramaProgress.DramaEpisode.create(range[0].toInt(), false))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                val indexUnlock: Int = dramaData.indexUnlock
                if (1 <= indexUnlock) {
                    var indexNo: Int = 1
                    while (true) {
                        episodes2.add(DramaProgress.DramaEpisode.create(indexNo, false))
                        if (indexNo == indexUnlock) {
                            break
                        }
                        indexNo += 1
                    }
                }
                allEpisode.removeAll(episodes2)
                allEpisode.addAll(episodes2)
                val resultFinal: MutableList<DramaProgress.DramaEpisode> = ArrayList()
                resultFinal.addAll(allEpisode)
                dramaData.episodes = resultFinal

                val finishEpisodes = dramaData.finishEpisodes
                if (finishEpisodes != null) {
                    for (finishEpisode in finishEpisodes) {
                        val range2 = finishEpisode.split(*arrayOf<String>())
                        if (!range2.isEmpty()) {
                            try {
                                if (range2.size > 1) {
                                    var finishNo: Int = range2[0].toInt()
                                    val end2: Int = range2[1].toInt()
                                    if (finishNo <= end2) {
                                        while (true) {
                                            dramaData.episodes[finishNo - 1].episodeFinished = true
                                            if (finishNo == end2) {
                                                break
                                            }
                                            finishNo += 1
                                        }
                                    }
                                } else {
                                    dramaData.episodes[range2[0].toInt() - 1].episodeFinished = true
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
