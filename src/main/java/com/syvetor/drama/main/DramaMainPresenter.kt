/*
 * Drives the main screen: it picks a start-up flow from the operating mode, runs the new-user red
 * pocket sequence, claims the award and builds the bottom tabs for the attached view. In the
 * new-user path, startMainFlow records a start time, loads an ad through AdLoader2 and then starts
 * a timeout. The ad callbacks and the timer race under one lock. adLoaded records that the timeout
 * has fired and redPocketShown records that an ad result was handled, so whichever comes first
 * decides between showing the ad and showing the red pocket dialog. Screen updates go through the
 * nullable view, so after destroy those calls do nothing, and most steps begin inside asynchronous
 * DataCenter, OperateModeUtil or UserUtil callbacks.
 */
package com.syvetor.drama.main

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.mine.DramaMineFragment
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BasePresenter
import unnamed.DramaHomeEventHandler
import unnamed.PopEventTracker
import unnamed.ThreadUtils2
import unnamed.UserCacheStore

class DramaMainPresenter : BasePresenter {
    var view: DramaMainView? = null
    /**
     * Set true only by the timeout timer. Despite the name, onAdLoaded and onAdFailed act only
     * while it is still false, so an ad result that arrives after the timeout is ignored.
     */
    private val adLoaded = AtomicBoolean(false)
    /**
     * Handle of the pending timeout. It is replaced on each timer start and disposed when an ad
     * result wins the race.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Set true by onAdLoaded and onAdFailed after their locked block, whether or not they acted.
     * The timer shows the dialog only while it is false.
     */
    private val redPocketShown = AtomicBoolean(false)
    /**
     * Guards the check-and-set of both flags, because the timer runs on the main thread while the
     * ad callbacks come from the ad loader.
     */
    private val lock = Any()
    /**
     * Set in startMainFlow just before the ad load starts. It is the reference point for every
     * waitTime.
     */
    private var startTimeMillis = 0L
    /**
     * Minimum time the loading view stays up. Example: an ad result after 1200 ms gives waitTime
     * 3000 - 1200 = 1800 ms of delay, while a result after 3500 ms gives -500, which means it acts
     * at once.
     */
    private var minDisplayMillis = 3000L

    init {
        adLoaded.set(false)
        redPocketShown.set(false)
        startTimeMillis = 0L
    }

    // Falls back to the red pocket dialog when no ad result arrives before the configured timeout.
    private fun startNewUserInnerScreenAdTimber() {
        // Cleared for this round so a timeout from an earlier round cannot block this round's ad
        // callbacks.
        adLoaded.set(false)
        // Disposing the previous timer keeps at most one timeout pending.
        timerDisposable?.dispose()
        DataCenter.getInstance().getFastAdConfig { info ->
            val firstAdTimeoutSec = info?.firstAdTimeoutSec ?: 0.0
            if (firstAdTimeoutSec >= 0) {

                LogUtils.i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + firstAdTimeoutSec + ""
                )

                // The timer emits once after the delay, and observeOn moves the view calls onto
                // the main thread.
                timerDisposable = Observable.timer(
                    (firstAdTimeoutSec * 1000).toLong(),
                    TimeUnit.MILLISECONDS
                ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // The loading view is dismissed even when an ad callback has already handled
                    // the result.
                    view?.dismissNewUserRedPocketLoadingView()
                    synchronized(lock) {
                        // Skips the dialog if onAdLoaded or onAdFailed has already run its locked
                        // block.
                        if (!redPocketShown.get()) {
                            LogUtils.i(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            showNewUserRedPocketDialog()
                        }
                        // Marks the timeout as fired, so any later ad callback skips its branch.
                        adLoaded.set(true)
                    }
                }
            }
        }
    }

    /**
     * Passes on only the first value from observeLotteryAndLevelWithdraw and drops the second.
     */
    private fun checkNewUserTip(callback: (Boolean) -> Unit) {
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { isOut: Boolean, _: Int ->
            callback(isOut)
        }
    }

    /**
     * Builds a request for the activity, registers the callbacks and starts the load.
     * startTimeMillis must be set first, because every waitTime is measured from it.
     */
    private fun loadAndShowNewUserInnerScreenAd(activity: Activity) {
        val adParam = RequestInfo().apply {
            setActivity(activity)
            setPosId(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        val dramaA = AdLoader2(adParam)
        dramaA.setAdListener(object : RequestCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()

                LogUtils.i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                // Uses the same lock as the timer, so only one side acts on the result.
                synchronized(lock) {
                    if (!adLoaded.get()) {
                        // Stops the timeout so it cannot also show the dialog.
                        disposeTimer()

                        // The decision runs whenever getFastAdConfig calls back, which need not
                        // happen inside this lock.
                        DataCenter.getInstance().getFastAdConfig { info ->
                            val firstAdMinEcpm = info?.firstAdMinEcpm ?: 0.0
                            LogUtils.i(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        dramaA.adInfo.ecpm +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        firstAdMinEcpm
                            )
                            val currentTimeMillis = System.currentTimeMillis()
                            // Time left in the minimum display window. Example: startTimeMillis =
                            // 10000 and a clock of 11000 give 3000 - 1000 = 2000 ms.
                            val waitTime =
                                minDisplayMillis - (System.currentTimeMillis() - startTimeMillis)

                            LogUtils.i(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        TimeUtils.millis2String(startTimeMillis) +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        TimeUtils.millis2String(currentTimeMillis) +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                        waitTime +
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )

                            // The ad is shown only if its ecpm reaches the configured floor.
                            // Otherwise the flow falls back to the red pocket dialog.
                            if (dramaA.adInfo.ecpm >= firstAdMinEcpm) {
                                if (waitTime > 0) {
                                    // The delay keeps the loading view up for the rest of
                                    // minDisplayMillis before the ad replaces it.
                                    ThreadUtils2.runDelayed({
                                        LogUtils.i(
                                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaA.adParam.adId
                                        )
                                        view?.dismissNewUserRedPocketLoadingView()
                                        dramaA.show(activity)
                                    }, waitTime)
                                } else {
                                    LogUtils.i(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaA.adParam.adId
                                    )
                                    view?.dismissNewUserRedPocketLoadingView()
                                    dramaA.show(activity)
                                }
                            } else {
                                // Same timing rule as above, but the red pocket dialog takes the
                                // ad's place.
                                if (waitTime > 0) {
                                    ThreadUtils2.runDelayed({
                                        LogUtils.i(
                                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                        )
                                        view?.dismissNewUserRedPocketLoadingView()
                                        showNewUserRedPocketDialog()
                                    }, waitTime)
                                } else {
                                    LogUtils.i(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                    view?.dismissNewUserRedPocketLoadingView()
                                    showNewUserRedPocketDialog()
                                }
                            }
                        }
                    }
                    // Set even when the branch was skipped, which tells the timer that an ad
                    // result has been handled.
                    redPocketShown.set(true)
                }
            }

            // Closing a shown ad also leads to the red pocket dialog, so the ad path ends in the
            // dialog as well.
            override fun onAdClosed() {
                super.onAdClosed()
                showNewUserRedPocketDialog()
            }

            override fun onAdFailed(s: String?) {
                super.onAdFailed(s)

                LogUtils.i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s
                )

                // A failed load that wins the race follows the same timing as a low-ecpm ad and
                // ends in the dialog.
                synchronized(lock) {
                    if (!adLoaded.get()) {
                        disposeTimer()

                        val currentTimeMillis = System.currentTimeMillis()
                        val waitTime =
                            minDisplayMillis - (System.currentTimeMillis() - startTimeMillis)

                        LogUtils.i(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                    TimeUtils.millis2String(startTimeMillis) +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                    TimeUtils.millis2String(currentTimeMillis) +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + waitTime +
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        if (waitTime > 0) {
                            ThreadUtils2.runDelayed({
                                view?.dismissNewUserRedPocketLoadingView()
                                showNewUserRedPocketDialog()
                            }, waitTime)
                        } else {
                            view?.dismissNewUserRedPocketLoadingView()
                            showNewUserRedPocketDialog()
                        }
                    }
                    // Set whether or not this branch ran, like in onAdLoaded.
                    redPocketShown.set(true)
                }
            }
        })
        dramaA.load()
    }


    // The VIP page closed unbought: the main flow goes on with the tip.
    fun onInnerBuyCancelled() = checkNewUserTip()

    // The new user's unlock ad has been watched: the red pocket's reward is received.
    fun requestNewUserAd() = receiveAward()

    /**
     * Only forwards to the view, so it does nothing after destroy.
     */
    fun showNewUserRedPocketDialog() {
        view?.showNewUserRedPocketDialog()
    }

    /**
     * Passes the first value from observeLotteryAndLevelWithdraw to the view as the tip flag.
     */
    fun checkNewUserTip() {
        checkNewUserTip {
            view?.showNewUserTip(it)
        }
    }

    /**
     * Only drops the view. Pending timers and delayed tasks keep running, but their view calls
     * then do nothing.
     */
    override fun destroy() {
        view = null
    }

    override fun pause() {

    }

    override fun resume() {

    }

    /**
     * Only disposes and keeps the reference. Disposing an RxJava Disposable again has no further
     * effect.
     */
    fun disposeTimer() {
        timerDisposable?.dispose()
    }

    /**
     * The float window is considered only in mode 4. New users with guideType 2 never get it.
     */
    fun checkShowFloatWindow() {
        val operateMode = OperateModeUtil.getInstance()
        operateMode.getOperateMode { mode ->
            if (mode == 4) {
                UserUtil.needShowNewUserRedPocket { isNewUser: Boolean, guideType: Int, _: Int ->
                    if (isNewUser && guideType == 2) {
                        LogUtils.i(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        // Returns from the lambda only, which skips showFloatWindow and its log.
                        return@needShowNewUserRedPocket
                    }
                    view?.showFloatWindow()
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }
    }

    /**
     * Hands the mode to ProLoadDramaCallback, which decides which ad positions to preload.
     */
    fun checkProLoadDramaA(activity: Activity) {
        val operateMode = OperateModeUtil.getInstance()


        operateMode.getOperateMode(ProLoadDramaCallback(activity))
    }

    /**
     * Branches on the operating mode. Modes other than 1 to 4 do nothing.
     */
    fun startMainFlow(activity: Activity) {
        val operateMode = OperateModeUtil.getInstance()
        operateMode.getOperateMode { mode ->
            when (mode) {
                1 -> {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // Mode 1 further branches on the withdraw guide code. Codes other than 1001 to
                    // 1003 go straight to the tip.
                    DataCenter.getInstance().getWithdrawGuide { code ->
                        when (code) {
                            1001 -> {
                                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                UserUtil.needShowNewUserRedPocket { isNewUser: Boolean, guideType: Int, balance: Int ->
                                    if (isNewUser) {
                                        // Runs on the main thread in this order: loading view,
                                        // timestamp, ad load, then timeout. startTimeMillis must
                                        // be set before the load so that waitTime is measured
                                        // correctly.
                                        ComponentManager.getInstance()
                                            .getMainService()
                                            .runOnMainThread(Runnable {
                                                view?.showNewUserRedPocketLoadingView()
                                                startTimeMillis = System.currentTimeMillis()
                                                loadAndShowNewUserInnerScreenAd(activity)
                                                // Starts the timeout that races the load begun on
                                                // the line above.
                                                startNewUserInnerScreenAdTimber()
                                            })
                                    }
                                }
                            }

                            // For 1002 and 1003, new users get the dialog directly, without an ad.
                            // Users who are not new get nothing further in 1001 to 1003.
                            1002 -> {
                                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                UserUtil.needShowNewUserRedPocket { isNewUser: Boolean, guideType: Int, balance: Int ->
                                    if (isNewUser) {
                                        ComponentManager.getInstance()
                                            .getMainService()
                                            .runOnMainThread(Runnable {
                                                showNewUserRedPocketDialog()
                                            })
                                    }
                                }
                            }

                            1003 -> {
                                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                UserUtil.needShowNewUserRedPocket { isNewUser: Boolean, guideType: Int, balance: Int ->
                                    if (isNewUser) {
                                        ComponentManager.getInstance()
                                            .getMainService()
                                            .runOnMainThread(Runnable {
                                                showNewUserRedPocketDialog()
                                            })
                                    }
                                }
                            }

                            else -> checkNewUserTip()
                        }
                    }
                }

                2 -> {
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Until the daily count is recorded, members go to the tip and non-members go
                    // to the inner buy page. onInnerBuyCancelled brings a cancelled purchase back
                    // to the tip.
                    if (!UserCacheStore.isDailyCounted()) {
                        DataCenter.getInstance()
                            .checkMember { if (it) checkNewUserTip() else view?.goToInnerBuyPage(false) }
                    } else {
                        checkNewUserTip()
                    }
                }

                3 -> {
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    checkNewUserTip()
                }

                4 -> {
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Mode 4: new users get the dialog at once, and everyone else gets the tip.
                    UserUtil.needShowNewUserRedPocket { isNewUser: Boolean, _: Int, _: Int ->
                        if (isNewUser) {
                            showNewUserRedPocketDialog()
                        } else {
                            checkNewUserTip()
                        }
                    }
                }
            }
        }
    }

    /**
     * quiet suppresses both view results. A quiet success instead posts a DramaHomeEventHandler
     * event after 300 ms. The price is reported for the test group in either case.
     */
    fun receiveAward(quiet: Boolean = false) {
        DataCenter.getInstance().requestDramaFeed(
            { receiveAwardBean: ReceiveAwardBean ->
                UserUtil.isWithdrawGuideTestGroup { withdrawTestGroup: Boolean ->
                    if (withdrawTestGroup) {
                        // The report runs on the main thread and independently of the view result
                        // below.
                        ComponentManager.getInstance()
                            .getMainService()
                            .runOnMainThread(Runnable {
                                PopEventTracker.reportRedpacketPrice(receiveAwardBean.price)
                            })
                    }
                }

                if (!quiet) {
                    view?.receiveAward(true, receiveAwardBean)
                } else {
                    ThreadUtils2.postDelayed(
                        { EventBus.getDefault().post(DramaHomeEventHandler()) },
                        300L
                    )
                }
            },
            { msg: String ->
                LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), msg)
                // A quiet failure is only logged.
                if (!quiet) {
                    view?.receiveAward(false, null)
                }
            }
        )
    }

    /**
     * Builds three tabs. The first is DramaHomeFragmentB when version is 2 and sourceType is 1,
     * DramaHomeFragment when sourceType is 1 with another version, and DramaKSHomeFragment for any
     * other sourceType. If the view is gone when the callbacks return, nothing is built.
     */
    fun requestTab() {
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { isOut: Boolean, version: Int -> DataCenter.getInstance().dramaSourceType { sourceType: Int -> view?.let { view ->
            val tabs: MutableList<MainTab> = ArrayList()
            if (version == 2) {
                if (sourceType == 1) {
                    // The home tab is the only one marked selected, so it is the starting page.
                    val fragmentNew: MainTab = MainTab(DramaHomeFragmentB())
                    fragmentNew.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    fragmentNew.selected = (true)
                    fragmentNew.selectedColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragmentNew.normalColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragmentNew.selectedIcon = (R.drawable.drama_main_tab_icon_home_selected)
                    fragmentNew.normalIcon = (R.drawable.drama_main_tab_icon_home_unselected)
                    tabs.add(fragmentNew)
                } else {
                    // The same fragment as the non-version-2 branch below, so sourceType alone
                    // picks it.
                    val fragment: MainTab = MainTab(DramaKSHomeFragment())
                    fragment.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    fragment.selected = (true)
                    fragment.selectedColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.normalColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.selectedIcon = (R.drawable.drama_main_tab_icon_home_selected)
                    fragment.normalIcon = (R.drawable.drama_main_tab_icon_home_unselected)
                    tabs.add(fragment)
                }
            } else {
                if (sourceType == 1) {
                    val fragment: MainTab = MainTab(DramaHomeFragment())
                    fragment.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    fragment.selected = (true)
                    fragment.selectedColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.normalColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.selectedIcon = (R.drawable.drama_main_tab_icon_home_selected)
                    fragment.normalIcon = (R.drawable.drama_main_tab_icon_home_unselected)
                    tabs.add(fragment)
                } else {
                    val fragment: MainTab = MainTab(DramaKSHomeFragment())
                    fragment.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    fragment.selected = (true)
                    fragment.selectedColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.normalColor = (
                        Color.parseColor(
                            StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            )
                        )
                    )
                    fragment.selectedIcon = (R.drawable.drama_main_tab_icon_home_selected)
                    fragment.normalIcon = (R.drawable.drama_main_tab_icon_home_unselected)
                    tabs.add(fragment)
                }
            }
            // Second tab, which always follows the home tab.
            val move: MainTab = MainTab(DramaFuliFragment())
            move.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            move.selectedColor = (Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            move.normalColor = (
                Color.parseColor(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
            move.selectedIcon = (R.drawable.drama_main_tab_icon_tixian_selected)
            move.normalIcon = (R.drawable.drama_main_tab_icon_tixian_unselected)
            tabs.add(move)
            // Third and last tab.
            val bean: MainTab = MainTab(DramaMineFragment())
            bean.text = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            bean.selectedColor = (Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            bean.normalColor = (
                Color.parseColor(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
            bean.selectedIcon = (R.drawable.drama_main_tab_icon_mine_selected)
            bean.normalIcon = (R.drawable.drama_main_tab_icon_mine_unselected)
            tabs.add(bean)
            // The list order is the tab order shown.
            view.showTabPage(tabs)
        } } }
    }
}
