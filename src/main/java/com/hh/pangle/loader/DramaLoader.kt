/*
 * Turns the DPSdk drama factory into app-level calls that return DramaInfo instead of DPDrama.
 * Lookups by one id or by several ids retry failed requests on the main looper 200 ms apart. Each
 * kind of lookup has its own counter and handler, so clearing one never cancels the other. Paged
 * listing and the full preload go through DramaListCallback, which turns errors into empty lists,
 * and the preload recurses page by page until a page comes back empty. createDramaDetailWidget
 * needs a DramaInfo built by toDramaItem, because it reads back the DPDrama kept in csjDPDrama.
 */
package com.hh.pangle.loader

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaDetailListener
import unnamed.DramaInfo

class DramaLoader {
    /**
     * Failed attempts so far for requestDrama. It is shared by every requestDrama call on this
     * instance and goes back to zero on success or when retrying stops.
     */
    private var dramaRetryCount = 0
    private var dramaIdsRetryCount = 0
    /**
     * Bound to the main looper, so retries run on the main thread. It is created on first use.
     */
    private val requestDramaDramaIdRetryCountHandler: Handler by lazy {
        Handler(
            Looper.getMainLooper()
        )
    }
    /**
     * A second handler for requestDramaByIds, so removing its callbacks never drops a retry queued
     * by requestDrama.
     */
    private val requestDramaDramaIdsRetryCountHandler: Handler by lazy {
        Handler(
            Looper.getMainLooper()
        )
    }

    fun requestDrama(dramaId: Long, callBack: (dramaInfo: DramaInfo?) -> Unit) {
        // Drops any retry still queued from an earlier call, so the new request replaces it
        // instead of running beside it.
        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(listOf(dramaId), object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: List<DPDrama>?, map: Map<String, Any>?) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dataList
                )
                dramaRetryCount = 0
                requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                // Only the first returned drama is mapped. A null or empty list gives null.
                if (!dataList.isNullOrEmpty()) {
                    callBack(DramaMapper.toDramaItem(dataList[0]))
                } else {
                    callBack(null)
                }
            }

            override fun onError(code: Int, msg: String?) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code +
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + msg
                )
                // Trace: after the first error the counter is 0, so a retry is posted and the
                // counter becomes 1 once the posted block has sent the new request. The same
                // happens at 1 and 2. An error that finds the counter at 3 gives the caller null
                // and resets it.
                if (dramaRetryCount < 3) {
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    requestDramaDramaIdRetryCountHandler.postDelayed({
                        requestDrama(dramaId, callBack)
                        dramaRetryCount++
                    }, 200)
                } else {
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    dramaRetryCount = 0
                    callBack(null)
                }
            }
        })
    }

    fun requestDramaPage(
        page: Int, pageSize: Int, callBack: (dramaList: List<DramaInfo>) -> Unit
    ) {
        DPSdk.factory().requestAllDrama(page, pageSize, true, DramaListCallback(callBack))
    }

    /**
     * Shared by paged requests and never retries. An error therefore reaches the caller as an
     * empty list, the same as a page with no dramas.
     */
    class DramaListCallback(
        private val callBack: (dramaList: List<DramaInfo>) -> Unit
    ) : IDPWidgetFactory.DramaCallback {

        override fun onSuccess(
            dataList: List<DPDrama>?, map: Map<String, Any>?
        ) {
            LogUtils.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dataList
            )
            if (dataList != null) {
                // mapNotNull skips entries that toDramaItem maps to null, so the list holds only
                // converted items.
                val dramaItems = dataList.mapNotNull { DramaMapper.toDramaItem(it) }
                callBack(dramaItems)
            } else {
                callBack(arrayListOf())
            }
        }

        override fun onError(code: Int, msg: String?) {
            LogUtils.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            )
            callBack(arrayListOf())
        }
    }

    fun requestDramaByIds(
        dramaIds: List<Long>, callBack: (dramaList: List<DramaInfo>) -> Unit
    ) {
        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
        // The retry path below works like requestDrama. The difference is that giving up gives the
        // caller an empty list instead of null.
        DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(
                dataList: List<DPDrama>?, info: Map<String, Any>?
            ) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dataList
                )
                dramaIdsRetryCount = 0
                requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                if (dataList != null) {
                    val dramaInfoList = dataList.mapNotNull { DramaMapper.toDramaItem(it) }
                    callBack(dramaInfoList)
                } else {
                    callBack(arrayListOf())
                }
            }

            override fun onError(code: Int, msg: String?) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
                )
                // The counter is bumped inside the posted block after the new request is sent.
                // Three retries can therefore run before an error takes the else branch.
                if (dramaIdsRetryCount < 3) {
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    requestDramaDramaIdsRetryCountHandler.postDelayed({
                        requestDramaByIds(dramaIds, callBack)
                        dramaIdsRetryCount++
                    }, 200)
                } else {
                    dramaIdsRetryCount = 0
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    callBack(arrayListOf())
                }
            }
        })
    }

    /**
     * 预加载所有短剧信息
     */
    fun loadAllDrama(callBack: (dramaList: List<DramaInfo>) -> Unit) {
        // Starts at page 1 with a fresh list that gathers every page.
        requestAllDrama(1, mutableListOf(), callBack)
    }

    /**
     * 分页加载
     * @param page 当前页
     * @param allGZdpDramas 所有短剧信息
     */
    private fun requestAllDrama(
        page: Int, allGZdpDramas: MutableList<DramaInfo>, callBack: (dramaList: List<DramaInfo>) -> Unit
    ) {
        // The largest Int is requested as the page size. Recursion stops at the first empty page.
        // Because errors also arrive as empty lists, a failed page ends the loop and delivers
        // whatever was gathered so far.
        requestDramaPage(page, 2147483647) {
            if (it.isEmpty()) {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + allGZdpDramas
                )
                callBack(allGZdpDramas)
                return@requestDramaPage
            }
            // The same mutable list is passed down every recursion and is the one finally given to
            // callBack.
            allGZdpDramas.addAll(it)
            requestAllDrama(page + 1, allGZdpDramas, callBack)
        }
    }

    fun createDramaDetailWidget(
        dramaInfo: DramaInfo,
        bottomOffset: Int,
        scriptTopMargin: Int,
        listener: View.OnClickListener?,
        detailListener: DramaDetailListener
    ): DPWidget {
        // The cast throws unless csjDPDrama holds a DPDrama, as toDramaItem sets it.
        val dpDrama = dramaInfo.csjDPDrama as DPDrama
        // Playback opens at currentEpisode, which toDramaItem copies from DPDrama.index.
        val detailParams = DPWidgetDramaDetailParams.obtain().id(dpDrama.id).index(
            dramaInfo.currentEpisode
        )
        val detailConfig = DPDramaDetailConfig.obtain(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        detailConfig.bottomOffset(bottomOffset)
        detailConfig.infiniteScrollEnabled(false)
        detailConfig.scriptTipsTopMargin(scriptTopMargin)
        // The top-left tips are hidden exactly when no click listener is given. Otherwise the
        // listener is passed along with them shown.
        detailConfig.hideLeftTopTips(listener == null, listener)
        detailConfig.hideMore(true)
        detailConfig.listener(
            DramaDetailListenerAdapter(detailListener)
        )
        // The detail config is attached to the params here, so every setting above must be applied
        // before this call.
        val dramaDetail = DPSdk.factory().createDramaDetail(detailParams.detailConfig(detailConfig))
        // Callers get only the DPWidget interface, not the SDK's IDPWidget.
        return DramaWidgetWrapper(dramaDetail)
    }

    /**
     * Forwards each DPWidget call to the wrapped SDK widget.
     */
    private class DramaWidgetWrapper(private val widget: IDPWidget) : DPWidget {
        override fun getFragment(): Fragment {
            return widget.fragment
        }

        override fun getCurrentDramaIndex(): Int {
            return widget.currentDramaIndex
        }

        override fun setCurrentDramaIndex(index: Int) {
            widget.currentDramaIndex = index
        }

        override fun refresh() {
            widget.refresh()
        }

        override fun backRefresh() {
            widget.backRefresh()
        }

        override fun canBackPress(): Boolean {
            return widget.canBackPress()
        }

        override fun destroy() {
            widget.destroy()
        }

        override fun scrollToTop() {
            widget.scrollToTop()
        }

        override fun seekTo(position: Int, duration: Long) {
            widget.seekTo(duration)
        }
    }

    /**
     * Naming the companion DramaMapper lets the DramaMapper.toDramaItem calls above resolve to it.
     * It is also reachable as DramaLoader.toDramaItem.
     */
    companion object DramaMapper {
        fun toDramaItem(dpDrama: DPDrama?): DramaInfo? {
            // Null input gives null, which the list callbacks filter out with mapNotNull.
            if (dpDrama == null) return null
            return DramaInfo().apply {
                dramaId = dpDrama.id
                title = dpDrama.title
                coverImage = dpDrama.coverImage
                status = dpDrama.status
                totalEpisodes = dpDrama.total
                currentEpisode = dpDrama.index
                type = dpDrama.type
                description = dpDrama.desc
                scriptName = dpDrama.scriptName
                scriptAuthor = dpDrama.scriptAuthor
                // Keeps the SDK object so createDramaDetailWidget can later recover its id for the
                // detail player.
                csjDPDrama = dpDrama
            }
        }
    }

}
