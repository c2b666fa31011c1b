/*
 * Loads several ad positions side by side for one request and, when none is still loading, shows
 * the loaded one with the highest ecpm. register makes one AdLoader2 per url, records each as a
 * LoadTask in taskMap under the request, and starts loading. Each loader's LoadCallback reports
 * into handleResult, which marks its task and, once no task is pending, tells the request's
 * listener on the main thread whether an ad is ready. start then shows the best loaded ad or
 * reports a show error. unregister drops the request, so later load results are ignored.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.text.TextUtils
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.basis.componentprovider.flags.bean.AdParam
import com.syvetor.basis.componentprovider.flags.bean.ErrorInfo
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.MainThreadRunner

/**
 * 多广告对比加载
 */
class ACompareLoadCenter private constructor() {

    /**
     * Used as a taskMap key and defines no equals or hashCode, so the same instance must go to
     * register, start and unregister.
     */
    open class LoadRequest {
        var activity: Activity? = null
        /**
         * Each entry is passed to setPosId of its own loader. A null list makes register do
         * nothing and send no callback.
         */
        var urls: MutableList<String>? = null
        var listener: RequestCallback? = null
    }

    /**
     * A request's listener told in the loading screen's terms: an ad loaded, one failed, or the compare ended with
     * nothing to show.
     */
    abstract class LoadListener : RequestCallback() {
        abstract fun onAdLoaded(adType: String?, adUnitId: String?, ad: Any?, expressTime: String?)

        abstract fun onAdFailed(adType: String?, adUnitId: String?)

        abstract fun onAllAdFinished()

        /**
         * Called by notifyClosed once at least one ad is ready, so every detail argument arrives
         * as null.
         */
        override fun onAdLoaded() = onAdLoaded(null, null, null, null)

        /**
         * The failure message lands in the adUnitId slot, with adType null.
         */
        override fun onAdFailed(message: String?) = onAdFailed(null, message)

        /**
         * Both reportError and show failures forwarded from a loader end up here as
         * onAllAdFinished.
         */
        override fun onAdShowFailed(errorInfo: ErrorInfo?) = onAllAdFinished()
    }

    private open class LoadTask {
        /**
         * Compared by equality in handleResult to find which task a callback belongs to.
         */
        var loader: AdLoader2? = null
        //状态值，0-新建 1-加载中 2-加载成功 3-加载失败
        var state = 0
        var url: String? = null
    }

    /**
     * CopyOnWriteArrayList lets handleResult and pickBestLoader iterate a request's tasks while
     * register is still adding to them.
     */
    private val taskMap = ConcurrentHashMap<LoadRequest, CopyOnWriteArrayList<LoadTask>>()

    /**
     * Builds a fresh loader for the position only to call destroyIfValid; taskMap is not touched.
     */
    fun destroyAd(posId: String, activity: Activity) {
        AdLoader2(AdParam().apply {
            setActivity(activity)
            setPosId(posId)
        }).destroyIfValid()
    }

    /** Preloads the ad of [posId]; it is shown later from the ad engine's cache. */
    fun loadWithActivity(posId: String, activity: Activity) {
        AdLoader2(AdParam().apply {
            setActivity(activity)
            setPosId(posId)
        }).loadAd()
    }

    /**
     * Afterwards handleResult returns at once for this request, and start finds no tasks and
     * reports an error.
     */
    fun unregister(request: LoadRequest) {
        taskMap.remove(request)
    }

    fun register(request: LoadRequest) {
        // An empty list has nothing to compare, so the failure is reported on the main thread
        // right away.
        if (request.urls?.isEmpty() == true) {
            MainThreadRunner.runInMainThread {
                reportFailure(request)
            }
            return
        }
        request.urls?.forEach { url ->
            val loader = AdLoader2(
                AdParam().apply {
                    setActivity(request.activity)
                    setPosId(url)
                }
            )
            // The listener is attached before loadAd below, so a result that arrives during loadAd
            // still reaches handleResult.
            loader.setAdListener(LoadCallback(url, this, request, loader))
            // The first url creates the list and later urls append to it. A url that appears twice
            // gets two separate tasks.
            val tasks = if (taskMap.containsKey(request)) taskMap[request] else CopyOnWriteArrayList()
            if (tasks != null) {
                tasks.add(LoadTask().apply {
                    // Goes straight to 1, so handleResult counts the task as pending until its
                    // loader reports back.
                    state = 1 //新建加载中
                    this.loader = loader
                    this.url = url
                })
                taskMap[request] = tasks
            }
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url + "")
            loader.loadAd()
        }
    }

    /**
     * Only loaders already in state 2 can be chosen, so calling this before the listener's
     * onAdLoaded may skip ads still loading.
     */
    fun start(request: LoadRequest) {
        val loader = pickBestLoader(request, true)
        if (loader != null) {
            loader.show(request.activity)
            return
        }
        MainThreadRunner.runInMainThread {
            reportError(request)
        }
    }

    /**
     * Returns the loader of the successful task with the highest ecpm. Example: A(2, 3.0), B(3),
     * C(2, 5.0) picks C. closeBak changes only what is logged.
     */
    private fun pickBestLoader(request: LoadRequest, closeBak: Boolean): AdLoader2? {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (closeBak) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.urls + "")
        var pickTask: LoadTask? = null
        val tasks = if (taskMap.containsKey(request)) taskMap[request] else null
        tasks?.forEach { task ->
            val loader = task.loader
            // A task counts as a candidate only if it succeeded and its adInfo has a non-empty
            // adId.
            if (task.state == 2) {
                loader?.adInfo?.let {
                    if (!TextUtils.isEmpty(it.adId)) {
                        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + task.url + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.ecpm + '」')
                        if (pickTask == null) {
                            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + task.url + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.ecpm + '」')
                            pickTask = task
                        } else {
                            val pickAdInfo = pickTask?.loader?.adInfo
                            val pickDouble = pickAdInfo?.ecpm
                            val thisDouble = it.ecpm
                            // If either ecpm is null no comparison is made, so a first pick with
                            // null ecpm is never replaced. Because the test is strictly greater,
                            // equal values keep the earlier task.
                            if (pickDouble != null && thisDouble != null) {
                                if (thisDouble > pickDouble) {
                                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + task.url + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.ecpm + "")
                                    pickTask = task
                                }
                            }
                        }
                    }
                }
            }
        }
        if (pickTask == null) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pickTask?.url + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pickTask?.loader?.adInfo?.ecpm + '」')
        }
        if (closeBak) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return pickTask?.loader
    }

    /**
     * Both success and failure callbacks come here. The outcome is read from the loader's adId,
     * not from which callback fired.
     */
    private fun handleResult(request: LoadRequest, loader: AdLoader2, result: String) {
        if (!taskMap.containsKey(request)) {
            return
        }
        val tasks = taskMap[request]
        val adInfo = loader.adInfo
        val success = !TextUtils.isEmpty(adInfo.adId)
        if (success) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adInfo.ecpm + "")
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result + "")
        }
        // The entry can be removed between the containsKey check and get, which leaves this null.
        if (tasks == null) {
            return
        }
        tasks.forEach { task ->
            if (loader == task.loader) {
                if (success) {
                    task.state = 2
                } else {
                    task.state = 3
                }
            }
        }
        // Despite its name, this becomes true when no task is in state 1. Example: states 2, 3, 1
        // keep it false; when the last task turns 3 it becomes true and the state-2 ad is picked.
        var allFailed = true
        tasks.forEach { task ->
            if (task.state == 1) {
                allFailed = false
            }
        }
        if (allFailed) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.urls + "")
            val bestLoader = pickBestLoader(request, false)
            if (bestLoader != null) {
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Listener calls are posted to the main thread because loader callbacks may arrive
                // on other threads.
                MainThreadRunner.runInMainThread {
                    notifyClosed(request)
                }
            } else {
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                MainThreadRunner.runInMainThread {
                    reportEmpty(request)
                }
            }
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.urls + "")
        }
    }

    /**
     * Uses code -1, which a LoadListener turns into onAllAdFinished.
     */
    private fun reportError(request: LoadRequest) {
        request.listener?.onAdShowFailed(ErrorInfo(-1, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
    }

    /**
     * Sent by register when the url list is empty.
     */
    private fun reportFailure(request: LoadRequest) {
        request.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Sent when every task has settled and none loaded a usable ad.
     */
    private fun reportEmpty(request: LoadRequest) {
        request.listener?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Tells the listener through its no-arg onAdLoaded that start can now show an ad.
     */
    private fun notifyClosed(request: LoadRequest) {
        request.listener?.onAdLoaded()
    }

    /**
     * One instance per loader. Load results go to handleResult, and every display and reward event
     * is passed unchanged to the request's listener after super.
     */
    class LoadCallback(
            private val posId: String,
            private val center: ACompareLoadCenter,
            private val request: LoadRequest,
            private val loader: AdLoader2) : RequestCallback() {

        override fun onAdLoaded() {
            super.onAdLoaded()
            LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + posId + "")
            center.handleResult(request, loader, posId)
        }

        override fun onAdFailed(message: String?) {
            super.onAdFailed(message)
            LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + posId + "")
            center.handleResult(request, loader, posId)
        }

        override fun onSkippedVideo() {
            super.onSkippedVideo()
            request.listener?.onSkippedVideo()
        }

        override fun onAdExposed() {
            super.onAdExposed()
            request.listener?.onAdExposed()
        }

        override fun onAdShowed() {
            super.onAdShowed()
            request.listener?.onAdShowed()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            request.listener?.onAdClicked()
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            super.onAdShowFailed(errorInfo)
            request.listener?.onAdShowFailed(errorInfo)
        }

        override fun onStimulateSuccess() {
            super.onStimulateSuccess()
            request.listener?.onStimulateSuccess()
        }

        override fun onRewardFinish() {
            super.onRewardFinish()
            request.listener?.onRewardFinish()
        }

        override fun onVideoFinished() {
            super.onVideoFinished()
            request.listener?.onVideoFinished()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            request.listener?.onAdClosed()
        }
    }

    /**
     * The lazy uses the default synchronized mode, so there is one shared center across threads.
     * instance, getInstance and getInstanceLazy all return it.
     */
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val instanceLazy: Lazy<ACompareLoadCenter> = lazy {
            ACompareLoadCenter()
        }

        val instance: ACompareLoadCenter
            @JvmName("instance") get() = instanceLazy.value

        fun getInstance(): ACompareLoadCenter {
            return instanceLazy.value
        }

        fun getInstanceLazy(): ACompareLoadCenter = instanceLazy.value
    }
}
