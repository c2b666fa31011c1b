/*
 * Loads short-drama listings through the KsAdSDK, builds playable pages, and maps SDK models into
 * this module's models. A lazily built tube page (tubePage) serves listing requests: requestTubes
 * fetches pages, requestKSDramaByIds fetches by id, and results pass through TubeListCallback or
 * TubeChannelCallback into convertChannelData. Content pages made here convert SDK page and video
 * events with convertContentItem and forward them to the caller's callbacks, gated by shared
 * listener fields that clearListeners resets. createTubePage caches scene and tubeParam for the
 * second createContentPage overload, and destroy drops all cached state.
 */
package com.hh.pangle.loader

import android.content.Context
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.net.NetUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam

class DramaKSLoader {

    /**
     * Cached tube page shared by the listing requests and the first createContentPage overload. It
     * is built once from the first context and posID seen and reused until destroy sets it to
     * null, so a different posID has no effect while it exists.
     */
    private var tubePage: KsTubePage? = null
    /**
     * Works as a shared switch read by every page listener this loader installs. While it is null,
     * events from all its pages are dropped. A later createContentPage sets it again, which also
     * resumes delivery for earlier pages, each of which still calls its own captured callback.
     */
    private var pageListener: GZKsContentPage.PageCallback? = null
    /**
     * Same shared gating as pageListener, applied to video events.
     */
    private var videoListener: GZKsContentPage.VideoCallback? = null
    private var interactListener: GZKsContentPage.InteractListener? = null
    /**
     * Built by the first createTubePage call and kept until destroy, so freeEpisodeCount and
     * unlockEpisodeCount passed on later calls have no effect.
     */
    private var scene: KsScene? = null
    private var tubeParam: KSTubeParam? = null

    /**
     * 递归加载所有页数据，每页30条，列表为空时回调
     */
    private fun requestAllKSDrama(context: Context, posID: Long, page: Int, allGZdpDramas: MutableList<KsDramaContentInfo>, callBack: ((List<KsDramaContentInfo>) -> Unit)?) {
        // Fetches one page of 30. The chain ends only when a page comes back empty, and errors
        // also yield an empty list, so a failure part way through returns what was gathered so
        // far. Example: pages 1 to 3 give 30, 30 and 12 items and page 4 is empty, so the callback
        // receives 72 items after four requests. The short page of 12 does not stop the chain.
        requestTubes(context, posID, page, 30) { list ->
            if (list.isEmpty()) {
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + allGZdpDramas)
                callBack?.invoke(allGZdpDramas)
            } else {
                allGZdpDramas.addAll(list)
                // Recursion happens inside the async callback, so the same accumulator is passed
                // on and filled in page order.
                requestAllKSDrama(context, posID, page + 1, allGZdpDramas, callBack)
            }
        }
    }

    private fun getOrCreateTubePage(context: Context, posID: Long): KsTubePage? {
        // Only the first call builds the page. Free and unlock episode counts are fixed at 0 here,
        // unlike createTubePage, which takes them from the caller.
        if (tubePage == null) {
            val scene2 = KsScene.Builder(posID).build()
            tubePage = KsAdSDK.getLoadManager().loadTubePage(scene2, KSTubeParam.obtain()
                    .setFreeEpisodeCount(0)
                    .setUnlockEpisodeCount(0)
                    .setShowTitleBar(false)
                    .setUserId(NetUtils.getUserId(context))
                    .setUserName("")
                    .setDisableUnLockTipDialog(true)
                    .setDisableAutoOpenPlayPage(true))
        }
        return tubePage
    }

    fun requestKSDramaList(context: Context, posID: Long, callBack: ((List<KsDramaContentInfo>) -> Unit)?) {
        // Starts at page 1 with a fresh accumulator, and the callback receives the whole list
        // once. When getOrCreateTubePage returns null, no request is sent and the callback is
        // never called.
        requestAllKSDrama(context, posID, 1, mutableListOf(), callBack)
    }

    fun requestKSDrama(context: Context, posID: Long, itemId: Long, callBack: ((KsDramaContentInfo?) -> Unit)?) {
        // Wraps the single id in a list and reports the first converted match. It reports null
        // when the result is empty, which also covers errors and items that failed conversion.
        requestKSDramaByIds(context, posID, mutableListOf(itemId)) { list ->
            if (list.isNotEmpty()) {
                callBack?.invoke(list[0])
            } else {
                callBack?.invoke(null)
            }
        }
    }

    fun createContentPage(context: Context, posID: Long, info: KsDramaContentInfo?, pageCallback: GZKsContentPage.PageCallback?, videoCallback: GZKsContentPage.VideoCallback?, interactCallback: GZKsContentPage.InteractListener?): GZKsContentPage.ContentPage {
        // Uses the cached tube page, building it if needed, so this overload does not depend on
        // createTubePage. When page is null, contentPage is null, no listeners are attached, and
        // the wrapper receives null.
        val page = getOrCreateTubePage(context, posID)
        pageListener = pageCallback
        videoListener = videoCallback
        interactListener = interactCallback
        // channelData is the original SDK channel object that convertChannelData keeps on the
        // info.
        val contentPage = page?.loadTubeContentPage(info?.channelData)
        // each page reports to its own caller's callbacks until clearListeners()
        contentPage?.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem?) {
                // Forwards only while the shared field is non-null. The item is converted first,
                // so the callback gets null when the SDK item or its tubeData is null.
                if (pageListener != null) pageCallback?.onPageEnter(convertContentItem(item))
            }
            override fun onPageLeave(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPageLeave(convertContentItem(item))
            }
            override fun onPagePause(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPagePause(convertContentItem(item))
            }
            override fun onPageResume(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPageResume(convertContentItem(item))
            }
        })
        contentPage?.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                // Same gating on videoListener. The error codes are passed through unchanged.
                if (videoListener != null) videoCallback?.onVideoPlayCompleted(convertContentItem(item))
            }
            override fun onVideoPlayError(item: KsContentPage.ContentItem?, errorCode: Int, errorExtra: Int) {
                if (videoListener != null) videoCallback?.onVideoPlayError(convertContentItem(item), errorCode, errorExtra)
            }
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayPaused(convertContentItem(item))
            }
            override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayResume(convertContentItem(item))
            }
            override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayStart(convertContentItem(item))
            }
        })
        return ContentPageWrapper(contentPage)
    }

    fun createTubePage(context: Context?, posID: Long, freeEpisodeCount: Int, unlockEpisodeCount: Int, callback: GZKsContentPage.TubeInteractCallback): GZKsContentPage.ContentPage {
        if (tubeParam == null) {
            tubeParam = KSTubeParam.obtain()
                    .setFreeEpisodeCount(freeEpisodeCount)
                    .setUnlockEpisodeCount(unlockEpisodeCount)
                    .setShowTitleBar(false)
                    .setUserId(NetUtils.getUserId(context))
                    .setUserName("")
                    .setDisableUnLockTipDialog(true)
                    .setDisableAutoOpenPlayPage(true)
        }
        if (scene == null) {
            scene = KsScene.Builder(posID).build()
        }
        // Loads a new tube page on every call, unlike getOrCreateTubePage. The page is not stored
        // in tubePage, so listing requests keep using the cached one.
        val page = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        page?.setPageInteractListener(TubePageInteractListener(callback, this))

        return TubePageWrapper(page)
    }

    fun clearListeners() {
        // Stops event delivery from every content page this loader created, because all their
        // listeners check these fields. The SDK listeners themselves stay attached.
        pageListener = null
        videoListener = null
        interactListener = null
    }

    fun destroy() {
        clearListeners()
        // After this, getOrCreateTubePage builds a new page on its next call, and createTubePage
        // rebuilds scene and tubeParam from its new arguments.
        tubePage = null
        scene = null
        tubeParam = null
    }

    /**
     * 使用 createTubePage 中保存的场景与参数加载内容页
     */
    fun createContentPage(info: KsDramaContentInfo?, pageCallback: GZKsContentPage.PageCallback?, videoCallback: GZKsContentPage.VideoCallback?, interactCallback: GZKsContentPage.InteractListener?): GZKsContentPage.ContentPage {
        pageListener = pageCallback
        videoListener = videoCallback
        interactListener = interactCallback
        // Loads a fresh tube page from the scene and tubeParam saved by createTubePage. These are
        // null before that call and after destroy. Event forwarding uses the same shared-field
        // gating as the other overload.
        val page = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        val contentPage = page?.loadTubeContentPage(info?.channelData)
        // each page reports to its own caller's callbacks until clearListeners()
        contentPage?.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPageEnter(convertContentItem(item))
            }
            override fun onPageLeave(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPageLeave(convertContentItem(item))
            }
            override fun onPagePause(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPagePause(convertContentItem(item))
            }
            override fun onPageResume(item: KsContentPage.ContentItem?) {
                if (pageListener != null) pageCallback?.onPageResume(convertContentItem(item))
            }
        })
        contentPage?.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayCompleted(convertContentItem(item))
            }
            override fun onVideoPlayError(item: KsContentPage.ContentItem?, errorCode: Int, errorExtra: Int) {
                if (videoListener != null) videoCallback?.onVideoPlayError(convertContentItem(item), errorCode, errorExtra)
            }
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayPaused(convertContentItem(item))
            }
            override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayResume(convertContentItem(item))
            }
            override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                if (videoListener != null) videoCallback?.onVideoPlayStart(convertContentItem(item))
            }
        })
        return TubeContentPageWrapper(contentPage)
    }

    fun requestTubes(context: Context, posID: Long, pageNum: Int, pageSize: Int, callBack: ((List<KsDramaContentInfo>) -> Unit)?) {
        // Sends nothing, and so never calls back, when no tube page is available. Delivery goes
        // through TubeListCallback.
        getOrCreateTubePage(context, posID)?.requestTube(pageNum, pageSize, TubeListCallback(callBack))
    }

    /**
     * 根据 id 列表异步请求
     */
    fun requestKSDramaByIds(context: Context, posID: Long, ids: List<Long>, callBack: ((List<KsDramaContentInfo>) -> Unit)?) {
        // Results arrive through TubeChannelCallback, which skips conversion when callBack is
        // null. Nothing is sent when no tube page is available.
        getOrCreateTubePage(context, posID)?.requestTube(ids, TubeChannelCallback(callBack))
    }

    fun pausePlayer() {
        // Static SDK calls that act on the SDK's current player, not on a page held by this
        // loader.
        KsAdSDK.pauseCurrentPlayer()
    }

    fun resumePlayer() {
        KsAdSDK.resumeCurrentPlayer()
    }

    /**
     * 内部映射工具，将 KS 原生模型转换为模块内的模型
     */
    companion object {

        fun convertContentItem(item: KsContentPage.ContentItem?): KsDramaContent? {
            if (item == null) return null
            // Returns null when either the item or its tubeData is missing. Otherwise it copies
            // the item's id, position and duration plus the tube fields into a new KsDramaContent.
            val tubeInfo = item.tubeData ?: return null

            val gzInfo = KsDramaContent()
            gzInfo.id = item.id
            gzInfo.position = item.position
            gzInfo.videoDuration = item.videoDuration

            // 创建内部的 TubeInfo 并填充数据
            gzInfo.tubeInfo = KsDramaContent.TubeInfo().apply {
                authorId = tubeInfo.authorId
                authorName = tubeInfo.authorName
                tubeId = tubeInfo.tubeId
                tubeName = tubeInfo.tubeName
                episodeNumber = tubeInfo.episodeNumber
                totalEpisodeCount = tubeInfo.totalEpisodeCount
                playCount = tubeInfo.playCount
                coverUrl = tubeInfo.coverUrl
                finished = tubeInfo.isFinished
                locked = tubeInfo.isLocked
                freeEpisodeCount = tubeInfo.freeEpisodeCount
                unlockEpisodeCount = tubeInfo.unlockEpisodeCount
            }

            // 保留原始 ContentItem
            gzInfo.contentItem = item
            return gzInfo
        }

        fun convertChannelData(channel: KSTubeChannelData?): KsDramaContentInfo? {
            // Returns null only for a null channel, and the list callbacks drop such entries with
            // mapNotNull. Unlike convertContentItem, it copies no episode number or lock state.
            if (channel == null) return null

            val gzInfo = KsDramaContentInfo()
            gzInfo.authorId = channel.authorId
            gzInfo.authorName = channel.authorName
            gzInfo.tubeId = channel.tubeId
            gzInfo.tubeName = channel.tubeName
            gzInfo.totalEpisodeCount = channel.totalEpisodeCount
            gzInfo.playCount = channel.playCount
            gzInfo.coverUrl = channel.coverUrl
            gzInfo.finished = channel.isFinished
            gzInfo.freeEpisodeCount = channel.freeEpisodeCount
            gzInfo.unlockEpisodeCount = channel.unlockEpisodeCount

            // 保存原始 Channel，供与原生 SDK 交互时使用
            gzInfo.channelData = channel
            return gzInfo
        }
    }
}
