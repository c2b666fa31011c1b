/*
 * Implements the drama app's main business service, registered with ARouter, which answers the
 * host's hooks for screen setup, permissions, home fragment loading, launch intents and remote
 * group and switch config. Shared mutable fields tie the lifecycle callbacks together. A URL
 * captured in handleLaunchIntent is posted as a sticky EventBus event on the first onMainResume
 * after it. onAppBackground saves a timestamp and schedules a delayed notification refresh, which
 * onAppForeground cancels before running jumpToDramaInnerBuyActivity. That method runs a chain of
 * asynchronous checks before routing to a page, and handleBackPressed holds the chain off until
 * its returned callback runs resetBuyCheck.
 */
package com.syvetor.drama.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.basis.componentprovider.flags.bean.SyhConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ConfigManager
import com.syvetor.basis.utils.ImmersiveUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.utils.TimeFormatUtils
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.innerbuy.DramaInnerBuyActivity
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.debugtools.model.DebugModel

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AppConfig
import unnamed.DeviceBrandUtils
import unnamed.DramaPlayStateEventHandler
import unnamed.MainThreadRunner
import unnamed.PageInfo
import unnamed.PermissionCallback
import unnamed.PopEventTracker
import unnamed.ReturnCallback
import unnamed.UserCacheStore
import unnamed.UserComplianceReporter

@Route(path = "/main_business/service/main")
class DramaMainBusinessService : SensorMainBusinessService() {

    /**
     * Created lazily and used only for the delayed notification refresh, so clearing all of its
     * messages cancels just that refresh.
     */
    private val openNotificationNotifyMaxHandler: Handler by lazy { Handler(Looper.getMainLooper()) }


    /**
     * Set on the first resume after a launch intent, so the captured URL is posted once per
     * intent.
     */
    private var stickyPosted = false
    /**
     * Created by handleBackPressed and exposed through getReturnCallback; invoking it runs
     * resetBuyCheck.
     */
    private var pendingCallback: ReturnCallback? = null

    /**
     * Extra read from the launch intent; it stays null when the intent or the extra is missing.
     */
    private var pendingUrl: String? = null
    /**
     * Read by the delayed refresh when it fires; the refresh is skipped while this is true.
     */
    private var paused: Boolean = false
    /**
     * While true, jumpToDramaInnerBuyActivity returns at once; only resetBuyCheck sets it back to
     * false.
     */
    private var buyScheduled = false

    companion object{

        private val TAG  = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Clears the flag before retrying, because the retry would otherwise stop at its
         * buyScheduled guard. Nulling the callback lets the next back press build a fresh one.
         */
        private fun resetBuyCheck(service: DramaMainBusinessService) {
            service.buyScheduled = false
            service.pendingCallback = null
            service.jumpToDramaInnerBuyActivity()
        }

        /**
         * Checks the flag when the 5-second delay ends, not when the refresh is scheduled, so a
         * change to paused in between still takes effect.
         */
        private fun notifyIfNotPaused(service: DramaMainBusinessService) {
            if (!service.paused) {
                DramaNotificationManagement.getInstance().onDataChangedC()
            }
        }

        /**
         * Posting nothing when pendingUrl is null still counts as done, because onMainResume sets
         * stickyPosted either way.
         */
        private fun postPendingUrlEvent(service: DramaMainBusinessService) {
            service.pendingUrl?.let {
                EventBus.getDefault().postSticky(DramaPlayStateEventHandler(it))
            }
        }

        /**
         * The zero transition arguments navigate without an enter or exit animation.
         */
        private fun navigateToDramaHome() {
            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withTransition(0, 0)
                .navigation()
        }
    }

    override fun onMainStop(activity: Activity?) {}

    override fun onRelease() {}

    /**
     * Cancels any refresh queued by onAppBackground before the page check runs, so the refresh
     * cannot fire after returning to the foreground.
     */
    override fun onAppForeground() {
        paused = true
        openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
        jumpToDramaInnerBuyActivity()
    }

    override fun requestAction(activity: Activity?, onGranted: Runnable?, onDenied: Runnable?) {}

    /**
     * Keeps the status bar shown but transparent, so page content lies beneath it.
     */
    override fun setupStatusBar(activity: Activity) {
        BarUtils.setStatusBarVisibility(activity, true)
        BarUtils.transparentStatusBar(activity)
    }

    override fun init(p0: Context?) {}

    override fun setupFullScreen(context: Activity) {
        ImmersiveUtils.apply(context)
        // 设置全屏显示
        BarUtils.setStatusBarVisibility(context, false)
        // 设置导航栏颜色为白色
        BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_ffffff))
    }

    override fun getDebugModel(): DebugModel? = DramaDebug.createDebugModel()

    /**
     * Resetting stickyPosted makes the next onMainResume post this new URL, even if an earlier
     * intent was already posted.
     */
    override fun handleLaunchIntent(activity: Activity?, intent: Intent?) {
        stickyPosted = false
        pendingUrl = intent?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Runs the refresh only when inner buy is enabled; the timestamp is saved in every case, and
     * jumpToDramaInnerBuyActivity later measures its time window from it.
     */
    override fun onAppBackground() {
        paused = false
        if (ConfigManager.getInstance().isInnerBuyEnabled()) {
            openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
            // Removing first keeps at most one pending refresh, even when the app goes to the
            // background several times within 5 seconds.
            openNotificationNotifyMaxHandler.postDelayed({ notifyIfNotPaused(this) }, 5000L)
        }
        val currentTimeMillis = System.currentTimeMillis()
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(currentTimeMillis))
        UserCacheStore.saveLastTimeMillis(currentTimeMillis)
    }

    /**
     * True only when both the device brand check and the channel comparison pass.
     */
    override fun isBrandChannelMatched(): Boolean {
        return DeviceBrandUtils.isTargetBrand(AppContext.getContext()) && AppConfig.CHANNEL == StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun hasCustomSplash(): Boolean = false

    /**
     * Null before the first back press and again after resetBuyCheck has run.
     */
    override fun getReturnCallback(): ReturnCallback? = pendingCallback

    override fun onSyhConfig(config: SyhConfig?) {}

    /**
     * The flag is set at once while the post runs later, so several resumes before the queued post
     * still yield a single event.
     */
    override fun onMainResume(activity: Activity?) {
        if (!stickyPosted) {
            // Deferring to the next main-loop turn posts the event after this resume returns.
            // Being sticky, it still reaches subscribers that register afterwards.
            android.os.Handler(android.os.Looper.getMainLooper()).post { postPendingUrlEvent(this) }
            stickyPosted = true
        }
    }

    /**
     * Reports onRequestStart before the request begins, and onGranted at once when no permission
     * is needed; a null callback is tolerated on both paths.
     */
    override fun checkPermission(callback: PermissionCallback?) {
        if (DramaCheckPermissionActivity.needRequestPermission(AppContext.getContext())) {
            callback?.onRequestStart()
            // Wraps the caller's callback, which may be null, so the request can report its
            // outcome to it.
            DramaCheckPermissionActivity.requestPermission(PermissionResultCallback(callback))
        } else {
            callback?.onGranted()
        }
    }

    /**
     * Consumes the back press by returning true. It reuses an existing callback, so repeated
     * presses before a reset do not replace it.
     */
    override fun handleBackPressed(): Boolean {
        if (pendingCallback == null) {
            pendingCallback = ReturnCallback {
                resetBuyCheck(this)
            }
        }

        // The home route is opened 100 ms later, by which time buyScheduled is already true.
        MainThreadRunner.postDelayed({ navigateToDramaHome() }, 100L)
        // Blocks jumpToDramaInnerBuyActivity until pendingCallback is invoked.
        buyScheduled = true
        return true
    }

    /**
     * Each gate logs and stops on failure: the buyScheduled guard, the inner-buy flag, the
     * asynchronous new-user check, the guide test group, the asynchronous member check, then a
     * time window. Only after all of them does it route.
     */
    private fun jumpToDramaInnerBuyActivity() {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (buyScheduled) {
            return
        }
        if (ConfigManager.getInstance().isInnerBuyEnabled()) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The checks below run inside this callback, so the result arrives after this method
            // has returned.
            DataCenter.getInstance().checkNewUser { enabled ->
                if (enabled) {
                    LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    if (UserGroupTestManager.instance.isGuideEnabled()) {
                        LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // 判断不是会员用户
                        DataCenter.getInstance().isMemberUser { isMemberUser ->
                            if (!isMemberUser) {
                                // 非会员用户
                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                                // This is the timestamp saved by onAppBackground.
                                val lastTimeMills = UserCacheStore.getLastTimeMillis()
                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(lastTimeMills))

                                val pageSize = UserGroupTestManager.instance.pageSize
                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageSize)

                                val currentTimeMills = System.currentTimeMillis()
                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeFormatUtils.formatTime(currentTimeMills))

                                // The window is pageSize minutes. With pageSize 30 it is 1,800,000
                                // ms: 10 minutes after backgrounding, isBefore is true and nothing
                                // opens, while after 31 minutes the flow continues.
                                val isBefore =
                                    currentTimeMills - lastTimeMills < pageSize * 60 * 1000
                                if (!isBefore) {
                                    LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                                    // Queued on the component lifecycle, then moved to the main
                                    // thread, where the activity stack is read and navigation
                                    // runs.
                                    ComponentManager.getLazyInstance().getLifecycle().post {
                                        MainThreadRunner.post {
                                            // 判断栈中不存在 DramaInnerBuyActivity
                                            if (!ActivityUtils.isActivityExistsInStack(DramaInnerBuyActivity::class.java)) {

                                                // 获取 ActivityStack
                                                val activityStack = ActivityUtils.getActivityList()
                                                // 获取栈顶下一层的Activity
                                                val topActivity =
                                                    if (activityStack.isNotEmpty()) {
                                                        // Picks the activity below the top of the stack:
                                                        // with 5 activities, index 3 is used. With 2 or
                                                        // fewer, index is 0 or -1, so element 0 is used.
                                                        val index = activityStack.size - 2
                                                        if (index > 0) activityStack[index] else activityStack[0]
                                                    } else null

                                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                                                // Runs only when no DramaInnerBuyActivity is already
                                                // in the stack, so repeated foregrounds do not stack
                                                // copies; topActivity is null only for an empty
                                                // stack.
                                                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                    .navigation(topActivity)
                                            }
                                        }
                                    }

                                }
                            } else {
                                // 此用户已经是会员用户不再处理
                                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }
                        }
                    } else {
                        LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        } else {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun isMainTabEnabled(): Boolean {
        return true
    }

    override fun hasCustomMine(): Boolean {
        return false
    }

    override fun resetPopEvents() {
        PopEventTracker.reset()
    }

    /**
     * In drama mode a fixed route is loaded. Otherwise a URL that contains either marker goes to a
     * fixed route, carried as a string extra, and any other URL is parsed as the route itself. A
     * result reaches the callback only if it is a LayoutBaseFragment and the callback is not null.
     */
    override fun loadHomeFragment(activity: Activity?, pageInfo: PageInfo?, callback: IMainBusinessService.FragmentCallback?) {
        if (ConfigManager.getInstance().isDramaMode()) {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()?.let {
                if (it is LayoutBaseFragment && callback != null) callback.onFragmentLoaded(it)
            }
        } else {
            // A null pageInfo or URL loads nothing and never calls the callback.
            pageInfo?.url?.run {
                if (this.contains(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) || this.contains(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                ) {
                    ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), pageInfo?.url)
                        .navigation()?.let {
                            if (it is LayoutBaseFragment && callback != null) callback.onFragmentLoaded(it)
                        }
                } else {
                    ARouter.getInstance().build(Uri.parse(pageInfo?.url)).navigation()?.let {
                        if (it is LayoutBaseFragment && callback != null) callback.onFragmentLoaded(it)
                    }
                }
            }
        }
    }

    override fun createFragment(pageInfo: PageInfo?): LayoutBaseFragment? = null

    override fun getChannelValue(): String {
        // Returns an empty string for every channel but the one matched.
        return if (AppConfig.CHANNEL == StringDecoder.decode(byteArrayOf(), byteArrayOf())) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else ""
    }
    /**
     * The notification update runs only in drama mode; usage stats are handled in every mode.
     */
    override fun onHomeShown(activity: Activity?) {
        if (ConfigManager.getInstance().isDramaMode()) {
            DramaNotificationManagement.getInstance().onDataChangedA()
        }
        var usageStats = UserCacheStore.readUsageStats()
        // A count above zero means an earlier home show was recorded, so the user is no longer
        // new. Reading before recordUsageStats makes the first show see only earlier visits.
        if (usageStats != null && usageStats!!.count > 0) { UserUtil.newUser = false }
        UserCacheStore.recordUsageStats()
    }

    override fun onRefresh() {}

    override fun getOptionalFlag(): Boolean? = null

    /**
     * A null config or a missing nested object leaves the manager untouched; each absent key is
     * stored as an empty string.
     */
    override fun handleGroupConfig(config: JSONObject?) {
        if (config != null) {
            val jsonObject = config.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            jsonObject?.let {
                UserGroupTestManager.instance.setGroupName(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setGroupTag(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setPlanName(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setPlanId(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setStrategyId(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setExperimentId(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setVersionTag(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setSceneId(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
                UserGroupTestManager.instance.setSourceTag(it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
            }
        }

    }

    override fun hasCustomTab(): Boolean = false

    override fun isPageEnabled(page: String?): Boolean = !ConfigManager.getInstance().isDramaMode()

    override fun onMainCreate(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onStateChanged(state: Boolean) {}

    override fun handleSwitchConfig(config: JSONObject?) {
        if (config != null) {
            val jsonObject = config.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            jsonObject?.let {
                // optBoolean defaults to true, so a missing key turns the feature switch on.
                UserGroupTestManager.instance.setFeatureSwitch(it.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true))

                // Reports one of three values, chosen by drama mode and, in drama mode, by
                // resolveTestGroup.
                if (ConfigManager.getInstance().isDramaMode()) {
                    if (UserGroupTestManager.instance.resolveTestGroup()) {
                        UserComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        UserComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    UserComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

}
