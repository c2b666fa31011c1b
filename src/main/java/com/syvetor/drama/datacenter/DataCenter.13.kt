package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.bean.DramaInfo
import com.syvetor.vipgift.StringDecoder
import java.util.ArrayList
import java.util.TreeSet
import unnamed.BackgroundExecutor
import unnamed.MainThreadRunner

class DataCenter {

    private var dramaInfoList: List<DramaInfo>? = null
    private var state = 0
    private var lastRequestTime = 0L
    private var lastUpdateTime = 0L
    private var retryCount = 0

    fun requestDramaDetailKS(ksContent: KsDramaContent, callback: (DramaProgress) -> Unit) {
        val dramaItem = DramaProgress()
        dramaItem.dramaSourceType = 2
        dramaItem.gzksDrama = ksContent
        val tubeData = ksContent.tubeData
        if (null != tubeData) {
            loadDrama { _ ->
                receiveAwardList?.forEachIndexed { _, bean ->
                    if (tubeData.id.toString() == bean.dramaId) {
                        dramaItem.lastViewNo = bean.lastViewNo
                        dramaItem.lastViewTime = bean.lastViewTime
                        dramaItem.unlockEpisodes = bean.unlockEpisodes
                        dramaItem.finishEpisodes = bean.finishEpisodes
                        dramaItem.lockedRanges = bean.lockedRanges
                        dramaItem.receiveFinishAwardNo = bean.receiveFinishAwardNo

                        // 生成全部剧集
                        val trees: TreeSet<DramaProgress.DramaEpisode> =
                            sortedSetOf<DramaProgress.DramaEpisode>()
                        val count: Int = tubeData.total
                        for (i in 0 until count) {
                            trees.add(
                                DramaProgress.DramaEpisode.create(
                                    i + 1,
                                    true
                                )
                            )
                        }

                        // 处理已解锁的剧集
                        val unlockTreeSet = sortedSetOf<DramaProgress.DramaEpisode>()
                        dramaItem.unlockEpisodes?.let { unlockEpisodes ->
                            for (unlockEpisode in unlockEpisodes) {
                                val ranges = unlockEpisode.split(*arrayOf<String>())
                                if (ranges.isNotEmpty()) {
                                    try {
                                        if (ranges.size > 1) {
                                            for (i in ranges[0].toInt()..ranges[1].toInt()) {
                                                unlockTreeSet.add(
                                                    DramaProgress.DramaEpisode.create(
                                                        i,
                                                        false
                                                    )
                                                )
                                            }
                                        } else {
                                            unlockTreeSet.add(
                                                DramaProgress.DramaEpisode.create(
                                                    ranges[0].toInt(),
                                                    false
                                                )
                                            )
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }
                        for (i in 1..dramaItem.indexUnlock) {
                            unlockTreeSet.add(
                                DramaProgress.DramaEpisode.create(
                                    i,
                                    false
                                )
                            )
                        }

                        trees.removeAll(unlockTreeSet)
                        trees.addAll(unlockTreeSet)
                        val episodeList: MutableList<DramaProgress.DramaEpisode?> =
                            ArrayList<DramaProgress.DramaEpisode?>()
                        episodeList.addAll(trees)
                        dramaItem.episodes = episodeList


                        //设置已看完的剧集
                        dramaItem.finishEpisodes?.let { finishEpisodes ->
                            for (finishEpisode in finishEpisodes) {
                                val ranges = finishEpisode.split(*arrayOf<String>())
                                if (ranges.isNotEmpty()) {
                                    try {
                                        if (ranges.size > 1) {
                                            for (i in ranges[0].toInt()..ranges[1].toInt()) {
                                                dramaItem.episodes[i - 1].finished = true
                                            }
                                        } else {
                                            dramaItem.episodes[ranges[0].toInt() - 1].finished = true
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }

                        return@loadDrama
                    }
                }
            }

        }

        MainThreadRunner.post(Runnable {
            callback(dramaItem)
        })
    }

    /**
     * 请求热播分类剧集
     */
    fun requestAllDramaListByHeatType(callback: (List<DramaCategory>) -> Unit) {
        val startElapsedRealtime = SystemClock.elapsedRealtime()
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        )
        loadAllDramaProgress { allReceiveAwardResult ->
            BackgroundExecutor.instance().execute(Runnable {
                val categoryList = ArrayList<DramaCategory>()
                val result = dramaResult
                if (null != result) {
                    result.items?.forEachIndexed { _, item ->
                        if (item != null) {
                            val category = DramaCategory()
                            category.id = item.id
                            category.name = item.name
                            //热播榜查询
                            category.dramaList = queryDramaList(
                                item.excludeIds,
                                item.id,
                                item.name,
                                item.specialIdxConfigs,
                                allReceiveAwardResult
                            )

                            categoryList.add(category)
                        }
                    }
                }

                MainThreadRunner.post {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    )
                    callback(categoryList)
                }
            })
        }
    }

    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        getNetworkType{
            if (it == null) {
                isMemberUser {
                    callback(false)
                }
            }else{
                callback(false)
            }
        }
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val TIMEOUT_MILLIS = (30 * 1000).toLong()
        private const val CACHE_TTL_MILLIS = 10 * 60 * 1000L
        const val STATE_LOADED: Int = 2
        val instance: DataCenter
            get() = dataCenter

        private val dataCenter: DataCenter by lazy { DataCenter() }
    }
}
