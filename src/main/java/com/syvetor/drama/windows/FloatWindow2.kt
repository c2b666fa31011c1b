/*
 * Keeps one shared web view floating over whichever activity is in front, moving it into each
 * activity's content layer and telling the page inside which screen is current. show checks the
 * user mode through DataCenter, then creates or reloads the view on the main thread, attaches it
 * via showOnActivity and registers lifecycle callbacks built around this controller. A move is
 * guarded by switchPending and finished 10 ms later in restoreWebView. Page changes that arrive
 * during a move, or before the first restore, are queued in pendingActions and run once the move
 * ends. hide detaches and destroys the view and resets the state so that a later show starts
 * fresh.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.widget.ViewHelper
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.DramaPlayEventHandler
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.view.BaseWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import unnamed.AdCallback
import unnamed.MainThreadRunner
import unnamed.WebViewHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class FloatWindow2 : FloatWindowController {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * One instance is reused across activities. It is null before the first show and after hide,
     * and every web call below does nothing while it is null.
     */
    private var webView: DramaOverallWebView? = null
    
    // 记录最近创建的 Activity 的类名
    private var activityClassName: String? = null
    
    // Activity 生命周期回调，隐藏时注销
    private val lifecycleCallbacks by lazy { FloatWindowLifecycleCallbacks(this) }
    
    /**
     * Lets repeated show calls register the lifecycle callbacks only once; hide clears it.
     */
    private var registered: Boolean = false
    /**
     * Holds the localClassName of each activity the view was restored onto. hide leaves it as is,
     * so containsPage stays true for pages seen before a hide.
     */
    private val visitedPages = mutableSetOf<String>()
    /**
     * Holds the localClassName of the activity the view was last restored onto. It is empty until
     * the first restore and after hide, and onPageChange queues work while it is empty.
     */
    private var currentPageName: String = ""
    
    // 切换中的标记，防止切换期间重复处理
    private val switchPending = AtomicBoolean(false)
    // 切换完成前挂起的页面变化处理，切换结束后依次执行
    private val pendingActions = CopyOnWriteArrayList<() -> Unit>()
    // 首次通知前为 true，首次通知会延迟发送
    private var ready = true
    
    // 主线程延迟任务 Handler
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // 通知网页当前页面
    private fun notifyWebPage(pageName: String) {
        // Builds a JSON object holding pageName, places it after a prefix, closes it with a
        // parenthesis and loads the result, so the page receives the name as a call argument.
        webView?.webView?.let { view ->
            try {
                val json = JSONObject().apply {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageName)
                }
                val url = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + json + ")"
                view.loadUrl(url)
                // Passes the same view and URL to the Sensors Data auto-track helper.
                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                logJson(StringDecoder.decode(byteArrayOf(), byteArrayOf()), json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The user-mode lookup takes a callback, so the window appears only after it answers, and only
     * when isWithdrawVersion accepts the mode.
     */
    override fun show(activity: Activity) {
        // 先获取用户模式，再决定是否显示窗口
        DataCenter.instance.userMode { userMode ->
            if (!DataCenter.instance.isWithdrawVersion(userMode)) {
                return@userMode
            }

            ComponentManager.getInstance().mainService.runOnMainThread {
                // The activity may have been destroyed while the user mode was being fetched.
                if (activity.isDestroyed) return@runOnMainThread

                // 恢复或创建 WebView
                if (webView == null) {
                    webView = DramaOverallWebView(activity)
                } else {
                    // A view that survived from an earlier show is reloaded rather than rebuilt.
                    webView?.reloadWebView()
                }

                showOnActivity(activity)

                // 注册生命周期监听
                if (!registered) {
                    registered = true
                    AppContext.getApplication()?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                }
            }
        }
    }

    /**
     * Detaches the view before destroying its inner web view, then drops the reference so the next
     * show builds a new one.
     */
    override fun hide() {
        webView?.let {
            ViewHelper.detach(it)
        }
        webView?.webView?.destroy()
        webView = null
        currentPageName = ""
        
        // 重置状态，并注销生命周期监听
        ready = true
        // Clearing this lets the next show register the callbacks again after they are
        // unregistered below.
        registered = false
        AppContext.getApplication()?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * A call made while another move is pending is ignored. If the view already sits in this
     * activity's content layer, the lock is released at once. Otherwise the view is detached and
     * paused, and restoreWebView is posted.
     */
    private fun showOnActivity(activity: Activity) {
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activity)
        // 切换期间加锁
        if (switchPending.compareAndSet(false, true)) {
            webView?.let {
                 // 已在当前页面的内容层中则不处理，否则先从原容器移除
                 val contentView = activity.findViewById<View>(android.R.id.content)
                 if (contentView is ViewGroup && it.parent == contentView) {
                     switchPending.set(false) // 已经在了，解锁
                     return
                 }
                 ViewHelper.detach(it)
                 it.webView?.onPause()
            }
            
            // 延迟 10ms 后添加到当前页面
            handler.removeCallbacksAndMessages(null)
            // Removing all earlier callbacks first means only the latest activity's restore runs.
            handler.postDelayed({ restoreWebView(activity, this) }, 10)
        }
    }

    /**
     * Attaches the view and fades it in, records the new current page, and releases the switch
     * lock before draining the queue. Example: while switchPending is still true, onPageChange
     * only queues handlePageChange. runPendingActions then calls it after currentPageName has been
     * set, so the localClassName check there passes.
     */
    private fun restoreWebView(activity: Activity, controller: FloatWindow2) {
        // 1. 将 WebView 添加到当前 Activity 内容层
        val contentView = activity.findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            logInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val localWebView = controller.webView
            
            if (localWebView != null) {
                // 进场先设为透明，再淡入
                localWebView?.backPressEnabled = false
                localWebView?.let { contentView.addView(it) }
                localWebView?.webView?.onResume()
                
                // 动画
                localWebView?.animate()?.cancel()
                logInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The earlier animation is cancelled first so a leftover fade cannot overwrite
                // this starting alpha before the new fade to 1 begins.
                localWebView?.alpha = 0f
                localWebView?.animate()?.cancel()
                
                logInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                localWebView?.animate()?.alpha(1f)?.start()
            }
        }
        
        // 更新页面状态
        currentPageName = activity.localClassName
        // activityClassName comes from onPageCreate. A page change is raised only when the
        // restored activity differs from the one created last.
        if (activity::class.simpleName != activityClassName) {
            val pageName = activity::class.java.simpleName
            onPageChange(activity, pageName)
        }
        
        visitedPages.add(activity.localClassName)
        // From here on, onPageChange runs directly instead of queueing.
        switchPending.set(false)
        
        // 执行挂起的页面切换动作
        runPendingActions()
    }

    /**
     * Runs the queued handlers in insertion order, then empties the queue.
     */
    private fun runPendingActions() {
        if (pendingActions.isNotEmpty()) {
            for (act in pendingActions) {
                act.invoke()
            }
            pendingActions.clear()
        }
    }

    override fun containsPage(activity: Activity): Boolean {
        return visitedPages.contains(activity.localClassName)
    }

    /**
     * Packs eventCode, message and eventType into one JSON object, wraps it between a prefix and a
     * suffix, and loads it into the page.
     */
    override fun reportEvent(eventType: Int, eventCode: Int, message: String) {
        webView?.webView?.let { view ->
            try {
                val postBody = JSONObject().apply {
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventCode)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), message)
                    put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventType)
                }
                
                val url = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + postBody + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                view.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                logInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + postBody + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only two event strings are recognised. Each posts a DramaPlayEventHandler on EventBus, with
     * 0 or 1, and only while the play activity is current. contains is used because localClassName
     * is package-relative, for example "play.DramaPlayActivity".
     */
    override fun postPlayPageEvent(event: String) {
        if (event == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            // 当前在播放页时发送事件 0
            if (DramaPlayActivity::class.simpleName?.let { currentPageName.contains(it) } == true) {
                 EventBus.getDefault().post(DramaPlayEventHandler(0))
            }
        } else if (event == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            // 当前在播放页时发送事件 1
            if (DramaPlayActivity::class.simpleName?.let { currentPageName.contains(it) } == true) {
                 EventBus.getDefault().post(DramaPlayEventHandler(1))
            }
        }
    }

    /**
     * Loads a fixed URL. The log uses logJson's default empty object.
     */
    override fun refresh() {
        webView?.webView?.let { view ->
            try {
                val url = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                view.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                logJson(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when back handling is enabled, the inner view exists and the script call
     * does not throw. If the view is not a BaseWebView, the cast throws inside the try and the
     * result is false.
     */
    override fun tryNotifyBack(): Boolean {
        webView?.let {
            if (it.backPressEnabled) {
                it.webView?.let { view ->
                    return try {
                        WebViewHelper.runJavascript(
                            view as BaseWebView,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
            }
        }
        return false
    }

    override fun onPageLeave(activity: Activity) {
        // Leave events from activities other than the one holding the view are ignored.
        if (currentPageName == activity.localClassName) {
            webView?.webView?.let { view ->
                try {
                    val url = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    view.loadUrl(url)
                    SensorsDataAutoTrackHelper.loadUrl2(view, url)
                    logJson(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Queued while a move is pending or before any page has been restored; handled at once
     * otherwise.
     */
    override fun onPageChange(activity: Activity, pageName: String) {
        logInfo(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + switchPending.get() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName)
        // 如果当前正在切换动画中,或者页面未初始化,则加入队列
        if (!currentPageName.isNullOrEmpty() && !switchPending.get()) {
            handlePageChange(activity, pageName)
        } else {
            pendingActions.add { handlePageChange(activity, pageName) }
        }
    }

    override fun onPageCreate(activity: Activity) {
        activityClassName = activity::class.simpleName
    }

    private fun handlePageChange(activity: Activity, pageName: String) {
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentPageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + webView + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + webView?.webView)
        // Drops changes for activities the view is not currently on.
        if (activity.localClassName != currentPageName) return
        
        // 等待 WebView 就绪后通知页面
        webView?.checkReady(object : AdCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                if (data != true) return
                // The first notification waits 200 ms. ready is cleared only when that delayed
                // task runs, so results arriving within those 200 ms are delayed too.
                if (ready) {
                    // 首次通知延迟 200ms
                    MainThreadRunner.postDelayed({ 
                        notifyWebPage(pageName)
                        ready = false
                    }, 200)
                } else {
                    notifyWebPage(pageName)
                }
            }
        })
    }

    private fun logInfo(message: String) {
        LogUtils.i(TAG, message)
    }

    /**
     * The default empty object lets callers log a prefix alone. The JSON is pretty-printed via
     * JsonUtils.formatJson.
     */
    private fun logJson(prefix: String, json: JSONObject = JSONObject()) {
        LogUtils.i(TAG, prefix + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + JsonUtils.formatJson(json.toJSONString()))
    }
}
