/*
 * Runs a main-thread scan that turns high-eCPM ad caches from AHighEcpmPool into red packets the
 * user may claim. Scans enter through checkScanRedPacked, which is called by the pool listener,
 * the delayed runnable, resumeScan and ad-load events. Each scan prunes pendingCaches to ids the
 * pool still holds, then grants at most one cache that passes TierMatcher and hands it to
 * redPacketCallback. The paused and busy flags gate every scan; busy is cleared only by the
 * completion lambda, stopScan or startScanRedPacked. Call startScanRedPacked to attach to the pool
 * and stopScan to detach and drop queued work.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.storage.SimpleAdListener
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.componentprovider.flags.bean.ValidCache
import com.syvetor.basis.utils.ConfigUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.a.AHighEcpmDramaA
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.vipgift.StringDecoder
import java.util.TreeSet
import unnamed.TierMatcher

class RadarRedPacketsCenter {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Delay before the follow-up scan queued by scheduleScan; the other reschedules use a
         * fixed 10 s instead.
         */
        private const val scanDelayMillis = 60000L

        /**
         * Lazy singleton, so its flags, sets and Handler are shared by every caller that goes
         * through this instance.
         */
        val INSTANCE by lazy {
            RadarRedPacketsCenter()
        }
    }

    /**
     * Receives replaceMax, the granted cache and a completion lambda; until that lambda runs, busy
     * stays true and scans return early.
     */
    var redPacketCallback: ((Boolean, ValidCache, () -> Unit) -> Unit)? = null

    /**
     * Receives the pendingCaches set itself, not a copy, so later changes made here show through
     * it.
     */
    var scanResultListener: ((Set<ValidCache>?) -> Unit)? = null

    /**
     * Given the first pool cache whose id is not yet in shownCaches, before pruning and granting.
     */
    var cacheListener: ((ValidCache) -> Unit)? = null

    /**
     * Set only by pauseScan; queued scans still run but return early while it is true.
     */
    private var paused = false

    /**
     * 红包领取执行过程中为 true，业务通过[redPacketCallback]传入的回调结束后
     * 恢复[scheduledScanningRunnable]
     */
    private var busy = false

    /**
     * Granted caches awaiting display, kept in ValidCache's natural order; first() is the entry
     * new caches must beat.
     */
    private val pendingCaches = TreeSet<ValidCache>()

    /**
     * Ids here suppress repeat cacheListener notices; entries are added on grant and never removed
     * in this class.
     */
    private val shownCaches = TreeSet<ValidCache>()

    private val scheduledScanning by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Runs one scan and does not repost itself; the next delayed scan comes from scheduleScan or a
     * completion lambda.
     */
    private val scheduledScanningRunnable by lazy {
        Runnable {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            checkScanRedPacked()
        }
    }

    /**
     * One loader reused by every startWatchBigVideo call, built with the configured ad position
     * id.
     */
    private val adLoader: AdLoader2 = AdLoader2(RequestInfo().apply {
        setAdPositionId(ConfigUtils.getAdPositionId())
        setAdScene(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    })

    private var adListener: ((ignore: AHighEcpmDramaA) -> Unit)? = null

    fun startScanRedPacked() {
        // Created once so stopScan removes the same listener instance that was added.
        if (null == adListener) {
            adListener = {
                checkScanRedPacked()
            }
        }
        adListener?.let {
            AHighEcpmPool.getInstance().addCallback(it)
        }
        // Lets the first scan proceed even if an earlier completion lambda never ran.
        busy = false
        scheduleScan()
        AHighEcpmPool.getInstance().loadAll()
    }

    /**
     * 立即扫描一次，并在固定间隔后再次扫描
     */
    private fun scheduleScan() {
        // Scan first: checkScanRedPacked removes the queued runnable, so posting before it would
        // cancel the 60 s follow-up.
        checkScanRedPacked()
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        scheduledScanning.postDelayed(scheduledScanningRunnable, scanDelayMillis)
    }

    /**
     * 取出一个待领取的红包；没有时判断当前缓存能否发放激励
     */
    fun popRedPacket(): Boolean {
        val validCaches = AHighEcpmPool.getInstance().getValidCaches()

        // 已经不在缓存中的待领取红包清除掉
        if (validCaches.isNotEmpty()) {
            // Collects pending entries whose id the pool no longer holds and removes them; an
            // empty pool clears every pending entry.
            val tree = TreeSet<ValidCache>()
            pendingCaches.forEach { value ->
                var allow = true
                validCaches.forEach { inner ->
                    if (inner.id == value.id) {
                        allow = false
                    }
                }
                if (allow) {
                    tree.add(value)
                }
            }
            pendingCaches.removeAll(tree)
        } else {
            pendingCaches.clear()
        }

        // Consumes the first pending packet and reports success without invoking
        // redPacketCallback.
        if (pendingCaches.isNotEmpty()) {
            pendingCaches.pollFirst()
            return true
        } else if (validCaches.isNotEmpty()) {
            // 判断当前缓存能否发放激励
            validCaches.forEach {
                // With nothing pending, true if any pool cache's ecpm passes TierMatcher for the
                // current drama index; a null index gives false.
                val dramaIndex = DataCenter.instance.getDramaIndexByCache()
                val shouldGrant = (null != dramaIndex
                        && TierMatcher.shouldGrant(dramaIndex.highEcpmJudgeList, dramaIndex.highEcpmComparePre, it.ecpm.toString())
                        )

                if (shouldGrant) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 暂停扫描
     */
    fun pauseScan() {
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Queued callbacks are not cancelled; they fire and return early until resumeScan.
        paused = true
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        adListener?.let {
            AHighEcpmPool.getInstance().removeCallback(it)
        }
        // A null token removes every callback on this Handler, including resumeScan lambdas;
        // pendingCaches and shownCaches are kept.
        scheduledScanning.removeCallbacksAndMessages(null)
        paused = false
        busy = false
    }

    /**
     * 恢复扫描
     */
    fun resumeScan() {
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        paused = false
        // This lambda is not scheduledScanningRunnable, so checkScanRedPacked cannot cancel it;
        // each call queues one more scan.
        scheduledScanning.postDelayed({
            checkScanRedPacked()
        }, 10000)
    }

    fun refreshCache() = checkScanRedPacked()

    /** A granted red packet waits to be shown. */
    fun isCacheReady() = !busy && pendingCaches.isNotEmpty()

    /** Shows the first waiting red packet through [redPacketCallback]. */
    fun showCache(replaceMax: Boolean) {
        // Shows a pending packet with no tier check; an empty set returns without touching busy.
        val cache = pendingCaches.pollFirst() ?: return
        busy = true
        // With no callback set, busy stays true and scans keep returning early.
        redPacketCallback?.invoke(replaceMax, cache) {
            busy = false
            // Posts without first removing a runnable already queued, unlike the completion lambda
            // in checkScanRedPacked.
            scheduledScanning.postDelayed(scheduledScanningRunnable, 10000)
        }
    }

    private fun containsPending(id: String): Boolean {
        pendingCaches.forEach {
            if (it.id == id) {
                return true
            }
        }
        return false
    }

    private fun isShown(id: String): Boolean {
        shownCaches.forEach {
            if (it.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * 加载并展示大视频广告
     *
     * @param callback 广告加载失败时回调 null
     */
    fun startWatchBigVideo(context: Activity, cache: ValidCache, dramaId: Int, episode: Int, callback: (String?) -> Unit) {
        adLoader.apply {
            // Each call installs a listener capturing this call's activity, drama id, episode and
            // callback.
            setAdListener(object : SimpleAdListener() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Shows the ad as soon as it loads, then rescans.
                    adLoader.showWithTip(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    checkScanRedPacked()
                }

                override fun onAdFailed(errorCode: String?) {
                    super.onAdFailed(errorCode)
                    // On failure callback gets null and no url is fetched.
                    callback(null)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Episode 0 is fetched as episode 1, so episode 0 gives 1 and episode 3 gives
                    // 3; callback receives the fetched url.
                    DataCenter.instance.fetchUrl(dramaId, if (episode == 0) 1 else episode, 1) { url ->
                        callback(url)
                    }
                }
            })
            loadAd()
        }
    }

    /**
     * [pauseScan]暂停扫描时、红包领取中时均不执行
     * 通过[redPacketCallback]传递待领取红包，回调结束后延时恢复扫描
     *
     * @param replaceMax 透传给[redPacketCallback]
     */
    fun checkScanRedPacked(replaceMax: Boolean = false) {
        // Cancelling first means an early return leaves no runnable queued unless a later branch
        // reposts it.
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        if (paused) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        if (busy) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        val validCaches = AHighEcpmPool.getInstance().getValidCaches()
        // An empty pool clears pending packets and reports the empty set; nothing is reposted.
        if (validCaches.isEmpty()) {
            pendingCaches.clear()
            scanResultListener?.invoke(pendingCaches)
            return
        }

        // 准备前端展示数据
        validCaches.firstOrNull { !isShown(it.id) }?.let {
            cacheListener?.invoke(it)
        }

        // 清理过期缓存
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + validCaches)
        // Same id-based pruning as popRedPacket.
        val tree = TreeSet<ValidCache>()
        pendingCaches.forEach { value ->
            var allow = true
            validCaches.forEach { inner ->
                if (inner.id == value.id) {
                    allow = false
                }
            }
            if (allow) {
                tree.add(value)
            }
        }
        pendingCaches.removeAll(tree)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pendingCaches)

        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        for (cache in validCaches) {
            // Already pending: report and move on without granting it again.
            if (containsPending(cache.id)) {
                scanResultListener?.invoke(pendingCaches)
                continue
            }
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cache.ecpm)

            // A new cache must beat the first pending ecpm; with first pending 50, a cache of 40
            // stops the loop and 60 goes to the tier check.
            if (pendingCaches.isNotEmpty() && pendingCaches.first().ecpm >= cache.ecpm) {
                // 条件未达成
                LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                break
            }

            // 判断当前缓存能否发放激励
            val dramaIndex = DataCenter.instance.getDramaIndexByCache()
            // ecpm goes to TierMatcher as a string against the drama's judge list; a null drama
            // index grants nothing.
            val shouldGrant = (null != dramaIndex
                    && TierMatcher.shouldGrant(dramaIndex.highEcpmJudgeList, dramaIndex.highEcpmComparePre, cache.ecpm.toString())
                    )
            if (shouldGrant) {
                LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cache.ecpm)
                // The granted cache goes into both sets and is reported; the scan then returns
                // after handing it to redPacketCallback.
                pendingCaches.add(cache)
                shownCaches.add(cache)
                LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pendingCaches)
                scanResultListener?.invoke(pendingCaches)
                // busy 状态变更
                busy = true
                redPacketCallback?.invoke(replaceMax, cache) {
                    // 还原busy状态并延时重新扫描
                    busy = false
                    scheduledScanning.removeCallbacks(scheduledScanningRunnable)
                    scheduledScanning.postDelayed(scheduledScanningRunnable, 10000)
                }
                return
            }
        }

        // Reached when no cache was granted; reports the pruned pending set.
        scanResultListener?.invoke(pendingCaches)
    }
}
