/*
 * Hosts a drama player screen and the reward, red-packet and movie-ticket flows around it.
 * Depending on dramaSourceType, initView creates either a CSJDramaPlayFragment or a
 * KSDramaPlayFragment through ARouter and places it in fl_play_container. It hands that fragment
 * one shared DramaPlayListener and a per-screen session id. Fragment callbacks update dramaItem,
 * pause or resume the radar red-packet scan, and start the movie-ticket check. The presenter
 * answers that check through the DramaPlayView overrides, which either slide in the ticket panel
 * or set up UnlockDramaDialog. EventBus and the app-status listener are registered in initView and
 * released in onDestroy, together with the loading-dialog handlers.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.base.activity.TitleBarOptions
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.ActivityScreenUtils
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.model.RadarRedpackBean
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.ks.KSDramaPlayFragment
import com.syvetor.drama.util.SessionIdUtils
import com.syvetor.drama.util.UserGroupTestManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DramaEventTracker
import unnamed.MainThreadRunner
import unnamed.DramaPlayActivityEventHandler

/**
 * Player screen that implements DramaPlayView, so DramaPlayPresenter drives it through the
 * override methods below. The presenter is created in newBasePresenter with this activity as its
 * view.
 */
@SuppressLint("ResourceAsColor")
@Route(path = "/Drama/DramaPlayActivity")
class DramaPlayActivity : BasePresenterActivity2<DramaPlayPresenter>(), DramaPlayView {

    /**
     * Entry points used by other screens to open this activity through ARouter, plus the decoded
     * extra-key constants that initView uses when it forwards arguments to the fragments.
     */
    companion object {

        @JvmField
        val DRAMA_ID: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MODULE_NAME: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val FROM: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MODULE_ORDER: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val SEARCH_KEYWORDS: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val CONTINUE_ENTRANCE: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val DRAMA_SOURCE_TYPE: String = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val TAG = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Logs the arguments, then navigates to the decoded route with the drama id, module name,
         * module order and continue entrance as extras, plus a fixed int 1 under the last decoded
         * key.
         */
        fun openDramaPlay(
            dramaId: String,
            moduleName: String,
            moduleOrder: Int,
            continueEntrance: String,
            context: Context
        ) {
            LogUtils.info(
                com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + dramaId + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + moduleName + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + moduleOrder + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + continueEntrance
            )
            ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleOrder)
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), continueEntrance)
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }

        /**
         * Opens the player for KS content. The KsDramaContentInfo is stored in DataCenter before
         * navigating, because this route carries no drama id, name or order extras, only a fixed
         * int 2.
         */
        fun openKsDramaPlay(context: Context, ksInfo: KsDramaContentInfo) {
            DataCenter.Companion.getInstance().setKsConfig(ksInfo)
            ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                .navigation(context)
        }

        /**
         * Same as openDramaPlay, but also puts the caller's dramaSourceType under its own key.
         * initView uses that value to choose the CSJ fragment (1) or the KS fragment (any other
         * value).
         */
        fun openDramaPlayWithType(
            dramaId: String,
            moduleName: String,
            moduleOrder: Int,
            continueEntrance: String,
            dramaSourceType: Int,
            context: Context
        ) {
            LogUtils.info(
                com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + dramaId + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + moduleName + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + moduleOrder + com.syvetor.vipgift.StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + continueEntrance
            )
            ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), moduleOrder)
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), dramaSourceType)
                .withString(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), continueEntrance)
                .withInt(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }
    }

    /**
     * Callback contract that both player fragments receive through setDramaPlayCallBack. Its only
     * implementation here is dramaPlayCallBackInit, and several of its methods are left empty.
     */
    interface DramaPlayListener {

        fun onRewardClaimed()

        fun onProgressChanged(progress: Int)

        fun onRetry()

        fun onTabChanged(position: Int)

        fun onDialogDismissed()

        fun onDramaSelected(dramaProgress: DramaProgress)

        fun onEpisodeUnlocked(episode: DramaProgress.DramaEpisode)

        fun onEpisodeLocked(episode: DramaProgress.DramaEpisode)

        fun onDramaUnlocked(dramaProgress: DramaProgress)

        fun closeOnClick()
    }

    /**
     * The view fields below are resolved with findViewById on first access and asserted non-null,
     * so the first read has to happen after the layout is inflated.
     */
    internal val flUseMovieTicket by lazy {
        this.flUseMovieTicketInit()
    }
    private val flUseMovieTicketCommonUser by lazy {
        this.flUseMovieTicketCommonUserInit()
    }
    private val flUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        this.flUseMovieTicketLotteryInit()
    }

    internal val tvFlUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        this.tvFlUseMovieTicketLotteryInit()
    }
    internal val flAni by lazy {
        this.flAniInit()
    }
    internal val dramaBalanceView by lazy {
        this.dramaBalanceViewInit()
    }
    internal val ivDramaPlayLockEpisode by lazy {
        this.ivDramaPlayLockEpisodeInit()
    }

    /**
     * One listener instance shared by both fragment types. It is created with the activity and
     * only touches the presenter when a callback fires.
     */
    private var dramaPlayCallBack = this.dramaPlayCallBackInit()
    private var csjDramaPlayFragment: CSJDramaPlayFragment? = null
    internal var ksDramaPlayFragment: KSDramaPlayFragment? = null
    /**
     * Two large red-envelope views. The progress-type bean is applied to the first and the
     * radar-type bean to the second.
     */
    private val doubleItRedEnvelopeViewLargePayoutsModel by lazy {
        payoutsModelInit()
    }
    private val doubleItRedEnvelopeViewLargeRebateModel by lazy {
        rebateModelInit()
    }

    /**
     * Remembered by canUserMovieTicket inside a userMode callback. onNewIntent (when from is 1)
     * and onResume (after a withdraw-guide event) replay them to request the ticket again, but
     * only when both are non-null.
     */
    internal var pendingTicketEpisode: DramaProgress.DramaEpisode? = null
    internal var pendingTicketBalance: MovieTicketBalanceBean? = null

    //是否需要获取用户提现引导相关参数
    private var needDealWithdrawGuideEvent = false

    /**
     * One-shot flag. The unlock dialog's member runnable sets it, and canUserMovieTicket reads it
     * to jump to the withdraw page and then resets it to false.
     */
    internal var whenCanUserMovieTicketGotoWithdrawPage: Boolean = false
    /**
     * Views whose animations may still be running, so onDestroy can cancel them. Because it is a
     * set, adding flUseMovieTicket twice still leaves one entry.
     */
    private val animations = LinkedHashSet<View>()
    private val animationsHashMap = hashMapOf<View, AnimatorSet>()

    /**
     * Current hint text of the dot animation in loadingV2DialogTitle. It is rewritten on every 300
     * ms tick.
     */
    private var loadingV2DialogTitleNew: String = ""
    /**
     * Carries the delayed dialog show and the dot-animation loop. Every
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Carries only the 1000 ms auto-hide from showLoadingAutoHide. hideLoading does not clear it,
     * so an earlier auto-hide can still fire later.
     */
    internal val loadingV2DialogNoADHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Wires the progress red-envelope view to this screen. Full and tap pause the scan; close and
     * give-up resume it. Completion asks the presenter for the next envelope. Progress and balance
     * changes refresh dramaBalanceView, and watching a video shows loading until dismissal hides
     * it. The bean is applied last, after every listener is registered.
     */
    private fun applyProgressRedpackBeanInner(bean: ProgressRedpackBean) {
        doubleItRedEnvelopeViewLargePayoutsModel.setOnFullCallback { pauseScanRedPacked() }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnSuccessRequest(ProgressRedpackRequestCallback(this, bean))
        doubleItRedEnvelopeViewLargePayoutsModel.setOnWatchVideo { showLoading("") }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnProgressUpdated {
            dramaBalanceView.refresh()
        }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnGiveUpListener {
            resumeScanRedPacked()
        }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnTapListener { pauseScanRedPacked() }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnCompleted { presenter.queryEarnProgressRedEnvelope() }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnCloseCallback { resumeScanRedPacked() }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnDismissListener { hideLoading() }
        doubleItRedEnvelopeViewLargePayoutsModel.setOnAddBalance { dramaBalanceView.refresh() }
        doubleItRedEnvelopeViewLargePayoutsModel.setRedEnvelope(bean)
    }

    /**
     * Same wiring for the radar view. Several close, give-up and reward-end hooks resume the scan,
     * and completion hooks call presenter.notifyTextChanged. A tap re-applies the same bean, the
     * extra callback shows a loading dialog that hides itself, and the end of the animation
     * empties flAni.
     */
    private fun applyRadarRedpackBeanInner(bean: RadarRedpackBean) {
        doubleItRedEnvelopeViewLargeRebateModel.setOnFullCallback { pauseScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnCloseCallback { resumeScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnCompleted { presenter.notifyTextChanged() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnTapListener {
            doubleItRedEnvelopeViewLargeRebateModel.setRedEnvelope(bean)
        }
        doubleItRedEnvelopeViewLargeRebateModel.setOnDismissListener { hideLoading() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnGiveUpListener { resumeScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnWatchVideo { showLoading("") }
        doubleItRedEnvelopeViewLargeRebateModel.setOnProgressUpdated { dramaBalanceView.refresh() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnSuccessRequest { hideLoading() }

        doubleItRedEnvelopeViewLargeRebateModel.setOnAddBalance { dramaBalanceView.refresh() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnRewardAnimEnd { resumeScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnRedPacketTap { pauseScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnBalanceChange { dramaBalanceView.refresh() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnCompleteAll { presenter.notifyTextChanged() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnResultCallback { hideLoading() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnExtraCallback { showLoadingAutoHide("") }
        doubleItRedEnvelopeViewLargeRebateModel.setOnAnimationEnd { flAni.removeAllViews() }
        doubleItRedEnvelopeViewLargeRebateModel.setOnCloseAll { resumeScanRedPacked() }
        doubleItRedEnvelopeViewLargeRebateModel.onCardCallback = ApplyRadarRedpackBean18(this)
        doubleItRedEnvelopeViewLargeRebateModel.cirqueCallback = ApplyRadarRedpackBean4(this, bean)
        doubleItRedEnvelopeViewLargeRebateModel.onFanliClickCallback = ApplyRadarRedpackBeanLambda1(this)
        doubleItRedEnvelopeViewLargeRebateModel.addCallback = ApplyRadarRedpackBeanLambda15(this)
        doubleItRedEnvelopeViewLargeRebateModel.sendCallback = ApplyRadarRedpackBeanLambda12(this)
        doubleItRedEnvelopeViewLargeRebateModel.clickCallback = ApplyRadarRedpackBean6(this)
        doubleItRedEnvelopeViewLargeRebateModel.setRedEnvelope(bean)

    }

    /**
     * Both presenter entry points hand the work to MainThreadRunner.runOnMainThread instead of
     * touching the views on the calling thread.
     */
    override fun applyProgressRedpackBean(bean: ProgressRedpackBean) {
        MainThreadRunner.runOnMainThread { applyProgressRedpackBeanInner(bean) }
    }

    override fun applyRadarRedpackBean(bean: RadarRedpackBean) {
        MainThreadRunner.runOnMainThread { applyRadarRedpackBeanInner(bean) }
    }

    /**
     * Current drama. It comes from fragment selection or unlock, or is looked up in DataCenter by
     * the numeric dramaId. It can stay null, and receiveFinishAward and the tracker calls depend
     * on it.
     */
    internal var dramaItem: DramaProgress? = null

    @Autowired(name = "FROM")
    @JvmField
    var from = 0

    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId = ""

    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords: String = ""

    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance: String = ""


    @Autowired(name = "DRAMA_SOURCE_TYPE")
    @JvmField
    var dramaSourceType = 1

    var flUseMovieTicketHideRunnable: Runnable? = null

    /**
     * Holds whichever success dialog receiveAward1Success last chose.
     */
    private var successMovieTicketDramaDialog: BaseRedPocketDialog? = null

    private val loadingV2Dialog by lazy {
        loadingV2DialogInit()
    }
    /**
     * Regenerated in each initView and pushed to the fragments by initDramaPlayFragment.
     * onNewIntent reuses the existing value.
     */
    private var sessionId: String = ""

    internal val unlockDramaDialog by lazy {
        unlockDramaDialogInit()
    }

    private val successMovieTicketDramaDialog1 by lazy {
        successMovieTicketDramaDialog1Init()
    }

    private val successMovieTicketDramaDialog2 by lazy {
        successMovieTicketDramaDialog2Init()
    }

    internal val upLevelDramaDialog by lazy {
        upLevelDramaDialogInit()
    }

    private val upLevelDramaDialogRunnable by lazy(UpLevelDramaRunnableFactory(this))


    internal val dramaOverDramaDialog by lazy {
        dramaOverDramaDialogInit()

    }

    /**
     * Kept as a field so the same instance is registered in initView and unregistered in
     * onDestroy.
     */
    private val onAppStatusChangedListener = this.AppStatusListener()

    override fun newBasePresenter(): DramaPlayPresenter {
        return DramaPlayPresenter(this)
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_activity
    }

    override fun statusBarMColor(): Int {
        return R.color.color_000000
    }

    override fun statusBarColor(): Int {
        return this.statusBarMColor()
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun isNeedTranslateBar(): Boolean {
        return false
    }

    override fun titleBarOptions(): TitleBarOptions? {
        return null
    }

    /**
     * Puts the window into player mode before the layout is set: hides the status bar, paints the
     * navigation bar black, and keeps the screen on while this window is visible.
     */
    override fun initBeforeContentView() {
        super.initBeforeContentView()
        ActivityScreenUtils.setup(this)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @SuppressLint("")
    override fun initView() {
        // Must happen before any @Subscribe method can receive events. onDestroy unregisters it,
        // even on the early return below.
        EventBus.getDefault().register(this)
        sessionId = SessionIdUtils.newSessionId()
        // A value of 1 selects the CSJ player; every other value selects the KS player.
        if (dramaSourceType == 1) {
            // ARouter navigation on a fragment route returns a new fragment instance. The cast
            // throws if the route resolves to another type.
            this.csjDramaPlayFragment = ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(DRAMA_ID, dramaId)
                .withString(MODULE_NAME, moduleName)
                .withInt(MODULE_ORDER, moduleOrder)
                .withString(SEARCH_KEYWORDS, searchKeywords)
                .withString(CONTINUE_ENTRANCE, continueEntrance)
                .navigation() as CSJDramaPlayFragment
            // Has to run after the field is assigned, otherwise the safe calls inside it skip the
            // fragment and it never gets the callback or the session id.
            this.initDramaPlayFragment()
            // replace swaps any earlier player out of fl_play_container. commitAllowingStateLoss
            // lets the commit go through even if the state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, csjDramaPlayFragment!!)
                .setMaxLifecycle(csjDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        } else {
            // Without a KS provider the screen shows a toast (two in debug builds) and backs out.
            // The return skips the presenter queries and the app-status registration below.
            if (DataCenter.Companion.getInstance().getKsProvider() == null) {
                if (AppDebugUtils.isDebug()) {
                    ToastUtils.showShort(
                        com.syvetor.vipgift.StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                }
                ToastUtils.showShort(
                    com.syvetor.vipgift.StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                this.onBackPressed()
                return
            }
            this.ksDramaPlayFragment = ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(CONTINUE_ENTRANCE, continueEntrance).navigation() as KSDramaPlayFragment
            this.initDramaPlayFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, ksDramaPlayFragment!!)
                .setMaxLifecycle(ksDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
        // Initial presenter queries for the texts and the earn-progress red envelope. Their
        // results come back through applyProgressRedpackBean and applyRadarRedpackBean.
        presenter.notifyTextChangedForCurrent()
        presenter.notifyTextChanged()
        presenter.queryEarnProgressRedEnvelope()
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        if (from == 1) {
            dramaBalanceView.showBalanceInfo()
        }
    }

    /**
     * Teardown runs before super.onDestroy: it records the quit state (dramaItem may be null),
     * cancels the tracked animations, clears flAni, and releases both envelope views. Clearing
     * both handlers stops a pending delayed show, the dot loop or an auto-hide from touching the
     * dialog afterwards.
     */
    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        DramaEventTracker.trackQuitState(
            dramaItem,
            moduleName,
            moduleOrder,
            searchKeywords,
            com.syvetor.vipgift.StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        for (animation in animations) {
            animation.animate()?.cancel()
        }
        flAni.removeAllViews()
        animations.clear()
        doubleItRedEnvelopeViewLargePayoutsModel.resetView()
        doubleItRedEnvelopeViewLargeRebateModel.releaseView()
        EventBus.getDefault().unregister(this)
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Reuses the fragment already shown. It only re-applies the callback and session id, and when
     * from is 1 it refreshes the balance panel and re-requests the pending ticket.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.initDramaPlayFragment()
        if (from == 1) {
            dramaBalanceView.showBalanceInfo()

            EventBus.getDefault().post(DramaPlayEvent(1))
            if (pendingTicketEpisode != null && pendingTicketBalance != null) {
                //此处重新获取下现在的电影券
                presenter.requestUserMovieTicket(
                    pendingTicketEpisode!!,
                    pendingTicketBalance!!
                )
            }
        }
    }

    /**
     * Only one of the two fragments is non-null at a time, so exactly one pair of these safe calls
     * takes effect.
     */
    private fun initDramaPlayFragment() {
        csjDramaPlayFragment?.setDramaPlayCallBack(dramaPlayCallBack)
        csjDramaPlayFragment?.setSessionId(sessionId)
        ksDramaPlayFragment?.setDramaPlayCallBack(dramaPlayCallBack)
        ksDramaPlayFragment?.setSessionId(sessionId)
    }

    /**
     * Pausing starts the progress view's cirque and pauses the radar animation. onResume reverses
     * both.
     */
    public override fun onPause() {
        super.onPause()
        doubleItRedEnvelopeViewLargePayoutsModel.startCirque()
        doubleItRedEnvelopeViewLargeRebateModel.pauseAnimation()
    }

    public override fun onResume() {
        super.onResume()
        dramaBalanceView.refresh()
        doubleItRedEnvelopeViewLargePayoutsModel.resetCirque()
        doubleItRedEnvelopeViewLargeRebateModel.resumeAnimation()
        // The flag is cleared before acting, so one event triggers this block once. For example,
        // an event that arrives while another screen is on top leads, on return, to the balance
        // info, a DramaPlayEvent(1) post, and a ticket re-request if both pending values are set.
        if (needDealWithdrawGuideEvent) {
            needDealWithdrawGuideEvent = false

            dramaBalanceView.showBalanceInfo()

            EventBus.getDefault().post(DramaPlayEvent(1))
            if (pendingTicketEpisode != null && pendingTicketBalance != null) {
                //此处重新获取下现在的电影券
                presenter.requestUserMovieTicket(
                    pendingTicketEpisode!!,
                    pendingTicketBalance!!
                )
            }
        }
    }

    private fun dramaPlayCallBackInit() = object : DramaPlayListener {
        override fun closeOnClick() {
        }

        override fun onRetry() {

        }

        // Claims the finish award only once a drama is known. With a null dramaItem nothing
        // happens.
        override fun onRewardClaimed() {
            dramaItem?.let {
                presenter.receiveFinishAward(it)
            }
        }

        override fun onProgressChanged(progress: Int) {
            // dramaId "123" is looked up as 123L. A non-numeric id such as "abc" falls back to key
            // 0L.
            dramaItem = DataCenter.Companion.getInstance().dramaProgress(dramaId.toLongOrNull() ?: 0L)
            presenter.updateScanRedEnvelopeProgress(progress)
        }

        override fun onDialogDismissed() {
        }

        override fun onEpisodeUnlocked(episode: DramaProgress.DramaEpisode) {
        }

        // Refreshes dramaItem on every call, but pauses the scan and starts the ticket check only
        // when the episode is actually locked.
        override fun onEpisodeLocked(episode: DramaProgress.DramaEpisode) {
            dramaItem = DataCenter.Companion.getInstance().dramaProgress(dramaId.toLongOrNull() ?: 0L)
            if (episode.locked) {
                pauseScanRedPacked()
                checkUseMovieTicket(episode)
            }
        }

        override fun onDramaSelected(dramaProgress: DramaProgress) {
            dramaItem = dramaProgress
        }

        override fun onDramaUnlocked(dramaProgress: DramaProgress) {
            dramaItem = dramaProgress

            resumeScanRedPacked()
        }

        // Tab 0 resumes the red-packet scan; any other tab pauses it.
        override fun onTabChanged(position: Int) {
            if (position != 0) {
                pauseScanRedPacked()
            } else {
                resumeScanRedPacked()
            }
        }
    }

    /**
     * Each initializer below throws NullPointerException if its id is missing from the inflated
     * layout.
     */
    private fun flAniInit() = this.findViewById<FrameLayout>(R.id.flAni)!!

    private fun ivDramaPlayLockEpisodeInit() = this.findViewById<View>(R.id.ivDramaPlayLockEpisode)!!
    private fun flUseMovieTicketInit() = this.findViewById<ViewGroup>(R.id.fl_use_movie_ticket)!!
    private fun flUseMovieTicketCommonUserInit() =
        this.findViewById<ViewGroup>(R.id.fl_use_movie_ticket_common_user)!!

    private fun flUseMovieTicketLotteryInit() =
        this.findViewById<ViewGroup>(R.id.fl_use_movie_ticket_lottery_and_level_withdraw_user)!!

    private fun tvFlUseMovieTicketLotteryInit() =
        this.findViewById<TextView>(R.id.tv_fl_use_movie_ticket_lottery_and_level_withdraw_user)!!

    private fun dramaBalanceViewInit() = this.findViewById<DramaBalanceView>(R.id.dramaBalanceView)!!
    private fun payoutsModelInit() = this.findViewById<DoubleItRedEnvelopeView>(R.id.view_large_redpocked)!!
    private fun rebateModelInit() = this.findViewById<RadarRedPacketsView>(R.id.view_large_radar_redpocked)!!


    private fun unlockDramaDialogInit() =
        UnlockDramaDialog(this@DramaPlayActivity)

    private fun successMovieTicketDramaDialog1Init() =
        SuccessMovieTicketDramaDialog1(
            this@DramaPlayActivity
        )

    private fun successMovieTicketDramaDialog2Init() =
        SuccessMovieTicketDramaDialog2(
            this@DramaPlayActivity
        )

    private fun loadingV2DialogInit() =
        LoadingV2Dialog(this)

    private fun upLevelDramaDialogInit(): UpLevelDramaDialog = UpLevelDramaDialog(this@DramaPlayActivity)

    private fun upLevelDramaDialogRunnableInit(): Runnable = Runnable {
        upLevelDramaDialog.show()
    }

    private fun dramaOverDramaDialogInit(): DramaOverDramaDialog = DramaOverDramaDialog(this@DramaPlayActivity)

    /**
     * Passes the unlocked episode to whichever player fragment exists; the other safe call does
     * nothing.
     */
    fun dramaRewardArrived(
        initDrama: DramaProgress.DramaEpisode,
        balanceBean: MovieTicketBalanceBean?
    ) {
        csjDramaPlayFragment?.dramaRewardArrived(
            initDrama,
            balanceBean
        )
        ksDramaPlayFragment?.dramaRewardArrived(
            initDrama,
            balanceBean
        )
    }

    /**
     * When a KS fragment exists, it handles the failure itself. Otherwise channel-group users get
     * the lock icon, whose click restarts the ticket check, and everyone else has the CSJ fragment
     * call setLastLockDramaIndex.
     */
    fun dramaRewardArrivedFail(
        initDrama: DramaProgress.DramaEpisode
    ) {
        ksDramaPlayFragment?.let {
            ksDramaPlayFragment?.dramaRewardArrivedFail(initDrama)
        } ?: run {
            if (UserGroupTestManager.getInstance().isChannelGroup()) {
                ivDramaPlayLockEpisode.visibility = View.VISIBLE
                ivDramaPlayLockEpisode.setOnClickListener {
                    checkUseMovieTicket(initDrama)
                }
                ksDramaPlayFragment?.dramaRewardArrivedFail(initDrama)
            } else {
                csjDramaPlayFragment?.setLastLockDramaIndex()
            }
        }
    }

    /**
     * Starts the ticket check with no balance. The loading dialog is dismissed later by
     * canUserMovieTicket, canNotUserMovieTicket or addMovieTicketSuccess through hideLoading.
     */
    private fun checkUseMovieTicket(
        episode: DramaProgress.DramaEpisode
    ) {
        showLoading("")
        presenter.requestUserMovieTicket(episode, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawGuideEvent(event: DramaPlayActivityEventHandler) {
        needDealWithdrawGuideEvent = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoadingEvent(event: DramaPlayEventHandlerB) {
        if (event.type == -1) {
            showLoadingAutoHide(event.hint ?: "")
        }
    }

    // the radar red packets run outside the withdraw version only (DramaPlayPresenter.queryEarnProgressRedEnvelope)
    fun pauseScanRedPacked() {
        // The decision is made inside DataCenter's userMode callback: the shared
        // RadarRedPacketsCenter scan is paused only when isWithdrawVersion returns false for that
        // mode. resumeScanRedPacked applies the same check.
        DataCenter.Companion.getInstance().userMode { if (!DataCenter.getInstance().isWithdrawVersion(it)) RadarRedPacketsCenter.INSTANCE.pauseScan() }
    }

    fun resumeScanRedPacked() {
        DataCenter.Companion.getInstance().userMode { if (!DataCenter.getInstance().isWithdrawVersion(it)) RadarRedPacketsCenter.INSTANCE.resumeScan() }
    }

    /**
     * Clearing the handler first stops a show that is still waiting, or the dot loop, from
     * reopening the dialog after this dismiss. Exceptions from the dialog are caught and ignored.
     */
    override fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * The show waits 300 ms, and a hideLoading inside that window cancels it. A call answered in
     * 200 ms therefore never shows the dialog, while one taking 2 s shows it at 300 ms. A new call
     * also cancels an earlier pending show and the dot loop.
     */
    fun showLoading(hint: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300)
        } catch (e: Exception) {
        }
    }

    /**
     * Timeline: the dialog appears at 300 ms and hides at 1000 ms. Calling again restarts both
     * timers.
     */
    fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)
    }

    //增加加载动画
    fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    // Animates the loading hint by appending a dot every 300 ms until it wraps back
    private fun loadingV2DialogTitle() {
        // Each tick either resets the text to the decoded base, when it already contains the
        // decoded marker, or appends a dot. It then shows the dialog and posts the next tick. The
        // chain continues until hideLoading, showLoading or onDestroy clears
        // loadingV2DialogHandler.
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew =
                    com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew += "."
            }
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }


    /**
     * Chooses the dialog asynchronously: lottery or level-withdraw users get dialog 2, everyone
     * else gets dialog 1. Both are created lazily once and reused.
     */
    fun successMovieTicketDramaDialog(callback: (BaseRedPocketDialog) -> Unit) {
        DataCenter.Companion.getInstance().observeLotteryAndLevelWithdraw { isLotteryOrLevelWithdrawUser, _ ->
            callback(
                if (isLotteryOrLevelWithdrawUser) successMovieTicketDramaDialog2 else successMovieTicketDramaDialog1
            )
        }
    }

    override fun addMovieTicketByOverSuccess(
        balanceBean: MovieTicketBalanceBean,
        position: Int
    ) {
        // Marks the current drama's receiveFinishAwardNo as 1, posts DramaPlayEvent(0), and
        // refreshes the balance view only after DataCenter has reloaded the user info.
        dramaItem?.let {
            it.receiveFinishAwardNo = 1
        }
        EventBus.getDefault().post(DramaPlayEvent(0))
        DataCenter.Companion.getInstance().refreshUserInfo {
            dramaBalanceView.refresh()
        }
    }

    override fun addMovieTicketSuccess(
        balanceBean: MovieTicketBalanceBean,
        position: Int,
        initDrama: DramaProgress.DramaEpisode
    ) {
        // Hides loading immediately, then unlocks through canUserMovieTicket once DataCenter
        // delivers the user mode.
        hideLoading()
        DataCenter.Companion.getInstance().userMode {
            canUserMovieTicket(initDrama, balanceBean)
        }
    }

    override fun addMovieTicketError(
        s: String,
        position: Int,
        initDrama: DramaProgress.DramaEpisode
    ) {
        this.dramaRewardArrivedFail(initDrama)
    }


    override fun receiveAward1Success(position: Int, awardBean: ReceiveAwardBean) {
        // Copies the ten award fields into a fresh MovieTicketBalanceBean so the success dialog
        // can be fed like a ticket balance.
        val balanceBean = MovieTicketBalanceBean()

        balanceBean.type = awardBean.type
        balanceBean.title = awardBean.title
        balanceBean.amount = awardBean.amount
        balanceBean.count = awardBean.count
        balanceBean.balance = awardBean.balance
        balanceBean.expireTime = awardBean.expireTime
        balanceBean.status = awardBean.status
        balanceBean.dramaId = awardBean.dramaId
        balanceBean.extra = awardBean.extra
        balanceBean.awardNo = awardBean.awardNo

        this.successMovieTicketDramaDialog { dialog ->
            successMovieTicketDramaDialog = dialog
            ReceiveAward1SuccessCallback(balanceBean, this).invoke(dialog)
        }
    }

    override fun applyUserMovieTicket(
        userMode: String?,
        episode: DramaProgress.DramaEpisode,
        balanceBean: MovieTicketBalanceBean?
    ) {
        // Members unlock directly. Non-members unlock only with a positive ticket count: a count
        // of 3 goes to canUserMovieTicket, a count of 0 goes to canNotUserMovieTicket.
        DataCenter.Companion.getInstance().checkMember { isMember ->
            if (isMember) {
                canUserMovieTicket(episode, balanceBean)
            } else {
                DataCenter.Companion.getInstance().requestUserMovieTicket { ticketCount, _ ->
                    if (ticketCount > 0) canUserMovieTicket(episode, balanceBean) else canNotUserMovieTicket(episode)
                }
            }
        }
    }

    @SuppressLint("")
    override fun canUserMovieTicket(
        initDrama: DramaProgress.DramaEpisode,
        balanceBean: MovieTicketBalanceBean?
    ) {
        // Unlocks first, then performs the one-shot withdraw jump. The flag is reset whether or
        // not it was set.
        hideLoading()

        dramaRewardArrived(
            initDrama,
            balanceBean
        )

        if (whenCanUserMovieTicketGotoWithdrawPage) {
            DramaRouterPath.jumpToWithDraw(this)
        }
        whenCanUserMovieTicketGotoWithdrawPage = false

        DataCenter.Companion.getInstance().userMode {
            pendingTicketEpisode = initDrama
            pendingTicketBalance = balanceBean
        }

        // flUseMovieTicket stays in animations until TicketHideAnimatorListener sees the end, so
        // onDestroy can cancel a slide that is still running. Any earlier slide is cancelled, then
        // the panel moves to translationY 0 over 300 ms.
        animations.add(flUseMovieTicket)


        flUseMovieTicket.animate().cancel()
        flUseMovieTicket.animate().translationY(0.0f)
            .setDuration(300).setListener(
                TicketHideAnimatorListener()
            ).start()
    }

    override fun canNotUserMovieTicket(
        initDrama: DramaProgress.DramaEpisode
    ) {
        // Posts DramaPlayEvent(0) and sets up the three unlock-dialog actions. This method never
        // calls show() on the dialog itself.
        EventBus.getDefault().post(DramaPlayEvent(0))
        hideLoading()
        unlockDramaDialog.setOpenRunnable {
            DataCenter.Companion.getInstance().requestUserStatisticalData(CanNotUnlockStatisticDataCallback(this, initDrama))
        }
        unlockDramaDialog.setGotoMemberRunnable {
            // Sets the flag before re-running the check, so if the check then succeeds,
            // canUserMovieTicket opens the withdraw page.
            whenCanUserMovieTicketGotoWithdrawPage = true
            checkUseMovieTicket(initDrama)
        }
        unlockDramaDialog.setCloseRunnable {
            DataCenter.Companion.getInstance().requestUserStatisticalData(CanNotUnlockCancelCallback(this, initDrama))
        }
        //弹出弹窗，触发弹窗展示埋点
        DramaEventTracker.trackPopupShow(
            this.dramaItem,
            this.moduleName,
            this.moduleOrder,
            this.searchKeywords,
            com.syvetor.vipgift.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Pauses the scan while the unlock prompt is up; the statistics callbacks take over after
        // isMemberUser answers.
        this.pauseScanRedPacked()

        DataCenter.Companion.getInstance().isMemberUser {
            DataCenter.Companion.getInstance().requestUserStatisticalData(CanNotUnlockDialogCallback(this, false, initDrama))
        }
    }

    /**
     * Pauses the red-packet scan when the app goes to the background and resumes it when the app
     * returns to the foreground.
     */
    inner class AppStatusListener : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            resumeScanRedPacked()
        }

        override fun onBackground(activity: Activity?) {
            pauseScanRedPacked()
        }
    }

    /**
     * Drops flUseMovieTicket from the tracked set once its slide ends, so onDestroy does not
     * cancel a finished animation.
     */
    inner class TicketHideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animations.remove(flUseMovieTicket)
        }
    }
}
