/*
 * Hosts the main screen: a tab row drives a non-swipeable ViewPager2 of pages, and new-user red
 * packets, a guide page, an in-app purchase page, loading views and tips are layered over it as
 * fragments, dialogs or full-size child views. The presenter is created through newBasePresenter,
 * is asked for tabs in onViewCreated and answers through showTabPage; it drives the popups through
 * the DramaMainView methods, which often hand control back to it (receiveAward, requestNewUserAd,
 * onInnerBuyCancelled). EventBus events switch pages, fade a mask over the tab row and start the
 * guide page; the subscription lasts from onViewCreated to onDestroy. selectedPosition, kept
 * current by the page callback, decides which page takes Back, mask events and the floating
 * window.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.guide.GuideViewFragment
import com.syvetor.drama.home.LoadingView
import com.syvetor.drama.innerbuy.AbDramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragment
import com.syvetor.drama.innerbuy.DramaInnerBuyFragmentB
import com.syvetor.drama.model.MovieTicketBalanceBean
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.play.DoubleItRedEnvelopeView
import com.syvetor.drama.play.DoubleItSuccessRedEnvelopeViewDialog
import com.syvetor.drama.play.RedPocketSuccessDialog
import com.syvetor.drama.play.UnlockDramaDialog
import com.syvetor.drama.util.DramaTagStyler
import com.syvetor.drama.util.FragmentStateUtil
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.view.DramaAdLoadingView
import com.syvetor.drama.view.NewUserRedPocketLoadingView
import com.syvetor.drama.view.NewUserTipUnlockSuccessView
import com.syvetor.drama.view.NewUserTipView
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallback
import unnamed.DramaHomeDetailEventHandler
import unnamed.DramaHomeEventHandler
import unnamed.DramaMainEventHandler
import unnamed.DramaMainEventHandlerB
import unnamed.DramaPlayStateEventHandler
import unnamed.MainThreadRunner
import unnamed.PopEventTracker
import unnamed.SensorsTracker2
import unnamed.StatusBarHelper2

/**
 * Registered with ARouter under this path, so it can be built through router navigation.
 */
@Route(path = "/Drama/DramaMainFragment")
class DramaMainFragment : BasePresenterFragment<DramaMainPresenter>(), DramaMainView {
    /**
     * Lazy lookups cache their first result, including null, so they must first be read after the
     * view exists; a read before onCreateView would keep null for the life of this instance.
     */
    private val viewPager: ViewPager2? by lazy {
        view?.findViewById(R.id.view_pager)
    }

    private val weatherTabContainer: RecyclerView? by lazy {
        view?.findViewById(R.id.weather_tab_container)
    }

    private val tabContainerMask: View? by lazy {
        view?.findViewById(R.id.tab_container_mask)
    }

    /**
     * Mirrors the pager's current item; written in onPageSelected and read by back handling, the
     * mask event and pageChangeForFloatWindow.
     */
    private var selectedPosition = 0
    private var tabAdapter: MainTabAdapter? = null
    private var dramaAdLoadingView: DramaAdLoadingView? = null

    //新人红包弹框的解锁完成
    internal val newUserRedPocketSuccessDialog by lazy {
        // requireActivity throws if the fragment is detached, so the first read of this property
        // must happen while attached; the dialog then lives as long as this fragment.
        RedPocketSuccessDialog(requireActivity())
    }
    //新人提示
    private var newUserTipView: NewUserTipView? = null
    private var newUserTipUnlockSuccessView: NewUserTipUnlockSuccessView? = null

    //double你的红包提示弹框
    private var doubleItSuccessRedEnvelopeViewDialog: DoubleItSuccessRedEnvelopeViewDialog? = null
    /**
     * One bean shared with the double-it dialog for its whole life;
     * showDoubleItSuccessRedEnvelopeViewDialog rewrites currMovieTicket before each show, so a
     * reused dialog sees the latest balance.
     */
    private val progressRedpackBean = ProgressRedpackBean()
    internal var doubleItRedEnvelopeView: DoubleItRedEnvelopeView? = null
    //新人红包弹框
    private var newUserRedPocketDialog: UnlockDramaDialog? = null
    //新人红包loading
    private var newUserRedPocketLoadingView: NewUserRedPocketLoadingView? = null


    /**
     * Set at the end of showNewUserTip in both branches; until then onResume does not refresh the
     * floating window.
     */
    private var checkTipShowFinish = false
    /**
     * Cached purchase page; reused while non-null and cleared in its close callback, so a new one
     * is built for the next opening.
     */
    private var innerBuyFragment: AbDramaInnerBuyFragment<*>? = null
    private var guideViewFragment: GuideViewFragment? = null
    /**
     * Becomes true only after the guide fragment has been added, which keeps later mask events
     * from adding it again.
     */
    private var hasShowGuideViewFragment = false

    override fun layoutResID() = R.layout.gz_drama_main_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The play-state subscriber is sticky, so the latest such event is delivered during this
        // call, before the presenter is asked for tabs.
        EventBus.getDefault().register(this)
        StatusBarHelper2.setLightStatusBar(activity)
        // Swiping is off; pages change only through tab clicks and setCurrentItem calls from
        // events.
        viewPager?.isUserInputEnabled = false
        // 消费蒙层点击，不向下传递
        tabContainerMask?.setOnClickListener {
        }
        // The tabs arrive asynchronously through showTabPage.
        presenter.requestTab()

        // These four calls run only while an activity is attached; otherwise none of them runs for
        // this view creation.
        activity?.let {
            DramaCommonWebView.instance.attach(it)//附加主页面信息
            presenter.checkProLoadDramaA(it)//加载剧集
            presenter.checkShowFloatWindow()//检测浮窗
            presenter.startMainFlow(it)//检测主流程弹框
        }

        // Looked up from the fresh root view rather than lazily, so it always points at the
        // current view hierarchy.
        doubleItRedEnvelopeView = view.findViewById(R.id.double_it_red_envelope_view)
    }

    /**
     * Gives the presenter its back-reference so it can call the DramaMainView methods.
     */
    override fun newBasePresenter() = DramaMainPresenter().apply {
        view = this@DramaMainFragment
    }

    /**
     * One grid column per tab puts all tabs in one row, e.g. 3 tabs give spanCount 3;
     * GridLayoutManager rejects a span count below 1, so mainTabs must not be empty.
     */
    override fun showTabPage(mainTabs: List<MainTab>) {
        weatherTabContainer?.let { weatherTabContainer ->
            weatherTabContainer.layoutManager =
                GridLayoutManager(weatherTabContainer.context, mainTabs.size)
            MainTabAdapter().apply {
                setOnItemClickListener { _, _, position ->
                    viewPager?.setCurrentItem(position, false) // 切换指定项
                    SensorsTracker2.trackPosition(position)
                }
                // Stored inside apply so the click listener and refreshTabUI act on the same
                // adapter instance that is attached below.
                tabAdapter = this
            }.also {
                weatherTabContainer.adapter = it
            }
            tabAdapter?.setNewData(mainTabs)
        }

        viewPager?.apply {
            // A limit equal to the tab count keeps every page created and alive once visited, so
            // the page instances returned by getFragment keep their state.
            offscreenPageLimit = mainTabs.size// 预加载fragment
            // Pages are the fragment instances carried by the MainTab list, not new ones.
            adapter = TabNewsFragmentFragmentStateAdapter(this@DramaMainFragment, mainTabs)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The first onPageSelected, fired when the adapter is attached, only flips this
                // flag; the floating window is refreshed only on later selections.
                private var viewpageInitFinish = false

                //选中某一条
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Updates the tab models before selectedPosition changes, so
                    // pageChangeForFloatWindow below reads the new position.
                    refreshTabUI(mainTabs, position)
                    selectedPosition = position
                    if (viewpageInitFinish) {
                        LogUtils.d(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        pageChangeForFloatWindow()
                    }
                    if (!viewpageInitFinish) {
                        viewpageInitFinish = true
                    }

                }
            })
        }
    }

    /**
     * Notifies only tabs whose flag changed: moving from 0 to 2 among 3 tabs changes index 0 (true
     * to false) and index 2 (false to true), so two items redraw and index 1 does not.
     */
    private fun refreshTabUI(tabs: List<MainTab>, selected: Int) {
        tabs.forEachIndexed { index, it ->
            val wasSelected = it.selected
            val isSelected = index == selected
            it.selected = isSelected
            if (wasSelected != isSelected) {
                tabAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Back is offered in a fixed order: guide page, shown web view, purchase page, new-user tip,
     * unlock-success view, current tab page, then the base class; returning true means this
     * fragment consumed it.
     */
    override fun onBackPressed(): Boolean {
        // isAdded and not isRemoving means only a fragment still attached and not being removed
        // receives Back.
        if (guideViewFragment?.isAdded == true && !guideViewFragment!!.isRemoving) {
            guideViewFragment?.onBackPressed()
            return true
        }

        // While the web window is showing, Back is swallowed without any other action.
        if (DramaCommonWebView.instance.isShowing()) {
            return true
        }

        if (innerBuyFragment?.isAdded == true && !innerBuyFragment!!.isRemoving) {
            innerBuyFragment?.onBackPressed()
            return true
        }

        // newUserTipView is cleared only in the tip's onResult callback, so until then Back is
        // consumed here and passed to the tip as notifyListener(false).
        if (newUserTipView != null) {
            PopEventTracker.trackPopButtonEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                null
            )
            newUserTipView?.notifyListener(false)
            return true
        }

        // Cleared only in its onDismiss callback, so while it exists Back only dismisses it.
        if (newUserTipUnlockSuccessView != null) {
            newUserTipUnlockSuccessView?.dismiss()
            return true
        }

        // The safe cast skips page handling while the pager has no adapter yet.
        val adapter = viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter
        adapter?.getFragment(selectedPosition)?.let {
            // A page keeps Back only if it is a LayoutBaseFragment and its own handler returns
            // true.
            if (it is LayoutBaseFragment && it.onBackPressed()) {
                return true
            }
        }

        return super.onBackPressed()

    }

    /**
     * Builds the purchase page only when none is cached; while one is cached, isNewUser is ignored
     * and the existing page is returned. The user-group check picks the B variant, and the hard
     * cast throws ClassCastException if the router returns another type.
     */
    private fun innerBuyFragment(isNewUser: Boolean): AbDramaInnerBuyFragment<*> {
        if (innerBuyFragment == null) {
            val buyLocation = if (isNewUser) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }

            if (UserGroupTestManager.instance.isAnyGroup()) {
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), buyLocation)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragmentB
            } else {
                innerBuyFragment = ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), buyLocation)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewUser)
                    .navigation() as DramaInnerBuyFragment
            }
        }
        // Non-null here because both branches above assign the field.
        return innerBuyFragment!!
    }

    override fun goToInnerBuyPage(isNewUser: Boolean) {
        // Captured once so the close callback removes the page through the same manager that added
        // it.
        val fragmentManager = parentFragmentManager
        if (isNewUser) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        innerBuyFragment = innerBuyFragment(isNewUser)
        innerBuyFragment?.let { buyFragment ->
            buyFragment.mInnerBuyCallback = (object :
                AbDramaInnerBuyFragment.CloseCallback {
                // A cancelled purchase is reported to the presenter before removal; clearing the
                // field afterwards makes the next opening build a fresh page.
                override fun onClose(fragment: Fragment, isBuySuccess: Boolean) {
                    if (!isBuySuccess) {
                        presenter.onInnerBuyCancelled()
                    }
                    fragmentManager.beginTransaction().remove(buyFragment)
                        .commitAllowingStateLoss()
                    innerBuyFragment = null
                }
            })

            // commitAllowingStateLoss also works after state is saved, at the cost that the
            // transaction may be lost on restore; the page is capped at RESUMED.
            fragmentManager.beginTransaction()
                .add(R.id.fra_container, buyFragment)
                .setMaxLifecycle(buyFragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

    internal fun showStrongNetEarnNewUserRedPocketSuccessDialog(rewardBean: ReceiveAwardBean?) {
        newUserRedPocketSuccessDialog.rewardInfo = rewardBean
        newUserRedPocketSuccessDialog.rewardConfig = (MovieTicketBalanceBean().apply {
            title = rewardBean?.title
            subtitle = rewardBean?.subtitle
            timeStart = rewardBean?.timeStart ?: 0L
            timeEnd = rewardBean?.timeEnd ?: 0L
            count = rewardBean?.count ?: 0
            balance = rewardBean?.balance ?: 0.0
            withdrawable = rewardBean?.cashAmount?.toDoubleOrNull() ?: 0.0
            total = rewardBean?.redPocketPrice?.toDoubleOrNull() ?: 0.0
            iconUrl = rewardBean?.iconUrl
            level = rewardBean?.type ?: 0
        })

        // Only configures the dialog; firstTime is set when the balance check answers, and the
        // dialog is handed to the callback registered here rather than shown by this method.
        DataCenter.getInstance().currentBalanceCouldWithDraw { isShowPrompt ->
            newUserRedPocketSuccessDialog.firstTime = isShowPrompt
            DramaTagStyler.addListener(StrongNetEarnCallback(this, isShowPrompt))
        }
    }

    /**
     * Both branches wait for the quick-receive check to answer; its two arguments are ignored, so
     * the choice rests only on isNewUser, and nothing is shown if the callback never fires.
     */
    override fun receiveAward(isNewUser: Boolean, bean: ReceiveAwardBean?) {
        OperateModeUtil.getInstance().isQuickReceiveMode { _, _ ->
            if (isNewUser) {
                showStrongNetEarnNewUserRedPocketSuccessDialog(bean)
            } else {
                showDoubleItSuccessRedEnvelopeViewDialog(bean)
            }
        }
    }

    override fun showFloatWindow() {
        activity?.let { DramaCommonWebView.instance.show(it) }
    }
    /**
     * Maps the page named in the event to tabs 0, 1 and 2 by substring, first match winning; a
     * page matching none leaves the tab unchanged. The fixed positions require at least three
     * tabs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mainTransitEvent(event: DramaPlayStateEventHandler) {
        val page = event.page
        if (page.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            viewPager?.setCurrentItem(0, false)
        } else if (page.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            viewPager?.setCurrentItem(1, false)
        } else if (page.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            viewPager?.setCurrentItem(2, false)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabMaskEvent(event: DramaMainEventHandler) {
        if (event.isShow) {
            val adapter = viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter
            val itemFragment = adapter?.getFragment(selectedPosition)
            // Lowercased simple class name of the current page, or an empty string when no adapter
            // or page is available.
            val itemName = (itemFragment?.javaClass?.simpleName ?: "").lowercase()
            // A null route falls back to a default route string.
            val evtStatus = event.route ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())

            // 底部当前页面与事件来源不一致时不展示蒙层
            if (DramaRouterPath.getListRoute() == evtStatus
                && !itemName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ) {
                return
            }
            if (DramaRouterPath.getSearchRoute() == evtStatus
                && !itemName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ) {
                return
            }

            // Shown only when the event passed both route checks above; hiding below has no such
            // check.
            showTabMask(event.maskColor, event.duration)
        } else {
            hideTabMask(event.maskColor, event.duration)
        }
    }

    /**
     * Adds the guide page at most once: it stops for a null event, an unusable fragment or an
     * earlier addition, and builds the guide fragment only if none exists yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newUserRedPocketMaskEvent(event: DramaMainEventHandlerB?) {
        LogUtils.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (event == null) {
            return
        }
        if (FragmentStateUtil.isFragmentUnavailable(this, this)) {
            return
        }
        if (hasShowGuideViewFragment) {
            return
        }

        if (guideViewFragment == null) {
            guideViewFragment = GuideViewFragment.newInstance(object : AdCallback<Boolean> {
                // The guide's result value is ignored; either way the home detail event is posted
                // and the floating window is shown.
                override fun onResult(success: Boolean) {
                    EventBus.getDefault().post(DramaHomeDetailEventHandler())
                    showFloatWindow()
                }
            })
        }

        // The addition waits until the component provider is ready, so the fragment's state and
        // the guide instance are checked again inside.
        ComponentManager.getInstance().getComponentProvider().runWhenReady {
            if (guideViewFragment != null && !FragmentStateUtil.isFragmentUnavailable(this, this@DramaMainFragment)) {
                guideViewFragment?.setDramaHolderBUIDone(event)
                parentFragmentManager.beginTransaction().add(R.id.fra_container, guideViewFragment!!)
                    .setMaxLifecycle(guideViewFragment!!, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss()
                LogUtils.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                hasShowGuideViewFragment = true
            }
        }
    }

    /**
     * Needs the root view to be a ViewGroup; the loading view is added last at full size, so it
     * covers the other children until dismissNewUserRedPocketLoadingView removes it.
     */
    override fun showNewUserRedPocketLoadingView() {
        if (view is ViewGroup) {
            context?.let {
                newUserRedPocketLoadingView = NewUserRedPocketLoadingView(it)
                (view as ViewGroup).addView(
                    newUserRedPocketLoadingView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                LogUtils.i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
            }
        }
    }

    /**
     * The dialog is built once and reused; opening it and its open timeout both lead to the ad
     * loading view, while Back claims the new-user award and shows the new-user tip.
     */
    override fun showNewUserRedPocketDialog() {
        if (newUserRedPocketDialog == null) {
            newUserRedPocketDialog = UnlockDramaDialog(requireActivity()).apply {
                enableBackPressedCancel = true

                setOpenRunnable {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    PopEventTracker.trackPopButtonEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    //展示解锁广告界面
                    showAdLoadingAnimatorView()
                }

                openTimeOutRunnable = Runnable {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    PopEventTracker.trackPopButtonEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    //展示解锁广告界面
                    showAdLoadingAnimatorView()
                }

                //返回键监听
                backPressedRunnable = Runnable {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    PopEventTracker.trackPopButtonEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    presenter.receiveAward(true)//领取红包奖励
                    showNewUserTip(true)
                }
            }
        }

        // The open timer is re-enabled on every call, including when the dialog is reused.
        newUserRedPocketDialog?.enableStartOpenTimber(true)
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        newUserRedPocketDialog?.show(null, null, 4)
        PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
    }

    /**
     * The dialog is built once, on the first call with a context; with no context it stays null,
     * so the show below is skipped while the tracking, logging and delayed event still happen.
     * Close and go both query the balance with the same callback type, carrying the reported
     * locations.
     */
    internal fun showDoubleItSuccessRedEnvelopeViewDialog(rewardBean: ReceiveAwardBean?) {
        if (doubleItSuccessRedEnvelopeViewDialog == null) {
            context?.let {
                doubleItSuccessRedEnvelopeViewDialog = DoubleItSuccessRedEnvelopeViewDialog(it)
                doubleItSuccessRedEnvelopeViewDialog?.goTvText = (
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )

                doubleItSuccessRedEnvelopeViewDialog?.setProgressRedpackBean(progressRedpackBean)
                doubleItSuccessRedEnvelopeViewDialog?.setCloseRunnable { locations ->
                    PopEventTracker.trackPopButtonEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    //查询余额情况
                    DataCenter.getInstance().getBalanceInfo(DoubleItSuccessCallback(this, progressRedpackBean, locations))
                }
                doubleItSuccessRedEnvelopeViewDialog?.setGoRunnable { locations ->
                    PopEventTracker.trackPopButtonEvent(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        null
                    )
                    //查询余额情况
                    DataCenter.getInstance().getBalanceInfo(DoubleItSuccessCallback(this, progressRedpackBean, locations))
                }
            }

        }
        // Rewritten on every call, so the shared bean reflects this reward even when the dialog is
        // reused; a null reward gives 0.0.
        progressRedpackBean.currMovieTicket = rewardBean?.balance ?: 0.0
        PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
        doubleItSuccessRedEnvelopeViewDialog?.show()
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        // The home event is posted 300 ms after the dialog is shown.
        MainThreadRunner.runDelayed({
            EventBus.getDefault().post(DramaHomeEventHandler())
        }, 300)
    }

    /**
     * 解锁广告的加载动画
     */
    private fun showAdLoadingAnimatorView() {
        // Each call adds a new full-size overlay and replaces the field; when the overlay reports
        // its result, the new-user ad is requested and the overlay held in the field is removed.
        if (view is ViewGroup) {
            context?.let {
                dramaAdLoadingView = DramaAdLoadingView(context = it).apply {
                    resultCallback = {
                        presenter.requestNewUserAd()
                        dismissAdLoadingAnimatorView()
                    }
                }
                (view as ViewGroup).addView(
                    dramaAdLoadingView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                LogUtils.i(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    /**
     * Removes only the overlay held in the field, then clears it so a second call does nothing.
     */
    private fun dismissAdLoadingAnimatorView() {
        dramaAdLoadingView?.let {
            (view as? ViewGroup)?.removeView(it)
            dramaAdLoadingView = null
        }
    }

    /**
     * With true, the tip is built on a posted main-thread task, adds itself through onLoading and
     * on onResult hides, removes and clears itself, refreshing the floating window if not
     * completed. With false, the floating window is refreshed after 1000 ms. checkTipShowFinish is
     * set right away in both cases, before the posted work runs.
     */
    override fun showNewUserTip(show: Boolean) {
        if (show) {
            if (view is ViewGroup) {
                context?.let {
                    // Until this posted task runs, newUserTipView is still null, so onResume may
                    // refresh the floating window in between.
                    MainThreadRunner.post {
                        newUserTipView = NewUserTipView(it)
                        newUserTipView?.setListener(object : NewUserTipView.TipListener {
                            override fun onLoading(view: View) {//添加到当前页面
                                (getView() as? ViewGroup)?.addView(
                                    view, ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                )
                            }

                            override fun onResult(view: View, isCompleteIt: Boolean) {
                                view.visibility = View.GONE
                                if (!isCompleteIt) {
                                    LogUtils.d(
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                    pageChangeForFloatWindow()
                                }
                                (getView() as? ViewGroup)?.removeView(view)
                                newUserTipView = null
                            }

                            // A skip leads to the unlock-success view.
                            override fun onSkip() {
                                showNewUserUnLockSuccessTip()
                            }
                        })
                    }
                }
            }
        } else {
            MainThreadRunner.postDelayed({
                LogUtils.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                pageChangeForFloatWindow()
            }, 1000)
        }
        checkTipShowFinish = true
    }

    /**
     * 展示解锁成功后界面
     */
    override fun showNewUserUnLockSuccessTip() {
        // Builds the unlock-success view on a posted task; if page 0 is a LoadingView reporting a
        // positive top offset, the animation is moved to that margin. The non-null cast requires
        // the tabs to be set by the time the task runs, or it throws.
        if (view is ViewGroup) {
            context?.let {
                MainThreadRunner.post {
                    newUserTipUnlockSuccessView = NewUserTipUnlockSuccessView(it)
                    viewPager?.let { viewPager ->
                        val drama =
                            (viewPager.adapter as TabNewsFragmentFragmentStateAdapter).getFragment(
                                0
                            )
                        if (drama is LoadingView) {
                            val dramaDataTop = drama.getDramaDataTop()
                            if (dramaDataTop > 0) {
                                newUserTipUnlockSuccessView?.setAnimatorTopMargin(
                                    dramaDataTop
                                )
                            }
                        }
                    }
                    newUserTipUnlockSuccessView?.setOnDismissListener(object :
                        NewUserTipUnlockSuccessView.OnDismissListener {
                        // Removal also clears the field, which ends its hold on Back in
                        // onBackPressed.
                        override fun onDismiss(selfView: View) {//移除当前页面
                            selfView.visibility = View.GONE
                            (getView() as? ViewGroup)?.removeView(selfView)
                            newUserTipUnlockSuccessView = null
                        }
                    })
                    (view as? ViewGroup)?.addView(
                        newUserTipUnlockSuccessView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
    }

    /**
     * Removes the view held in the field and clears it; a second call does nothing.
     */
    override fun dismissNewUserRedPocketLoadingView() {
        newUserRedPocketLoadingView?.let {
            (view as? ViewGroup)?.removeView(it)
            newUserRedPocketLoadingView = null
        }
    }

    /**
     * Refreshes the floating window on return only once the tip flow has started and no new-user
     * tip is on screen.
     */
    override fun onResume() {
        super.onResume()
        if (checkTipShowFinish && newUserTipView == null) {
            LogUtils.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            pageChangeForFloatWindow()
        }
    }

    /**
     * Unsubscribes first so no event reaches this fragment while the web window is hidden and the
     * presenter is torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        DramaCommonWebView.instance.hide()
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Serves the fragment instances held by the tabs: createFragment and getFragment return the
     * same object, so callers reach the live page. Positions outside the list throw
     * IndexOutOfBoundsException.
     */
    class TabNewsFragmentFragmentStateAdapter(
        fragment: Fragment, val tabs: List<MainTab>
    ) : FragmentStateAdapter(
        fragment
    ) {
        override fun getItemCount() = tabs.size

        override fun createFragment(position: Int) = tabs[position].fragment

        fun getFragment(position: Int) = tabs[position].fragment
    }


    private var hideTabMaskAnimationListener: Animator.AnimatorListener? = null
    /**
     * Built once and cached: the lambda from the first call is kept and later lambdas are ignored,
     * which holds because every caller passes a lambda acting on the same mask view.
     */
    private fun getHideTabMaskAnimationListener(postString: () -> Unit): Animator.AnimatorListener {
        if (hideTabMaskAnimationListener == null) {
            hideTabMaskAnimationListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    postString()
                }
            }
        }
        return hideTabMaskAnimationListener!!
    }

    private var showTabMaskAnimationListener: Animator.AnimatorListener? = null

    private fun getShowTabMaskAnimationListener(postString: () -> Unit): Animator.AnimatorListener {
        if (showTabMaskAnimationListener == null) {
            showTabMaskAnimationListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    postString()
                }
            }
        }
        return showTabMaskAnimationListener!!
    }
    /**
     * 消除蒙层
     *
     */
    private fun hideTabMask(hideTabMaskColor: String?, showTabDurationTime: Long) {
        // A non-empty color must be in a format Color.parseColor accepts, or it throws
        // IllegalArgumentException. The navigation bar turns white, any running mask animation is
        // cancelled, and the mask fades to alpha 0 and is set GONE when the fade ends.
        tabContainerMask?.apply {
            if (!hideTabMaskColor.isNullOrEmpty()) {
                setBackgroundColor(Color.parseColor(hideTabMaskColor))
            }

            activity?.let {
                val navigationBarColor = ContextCompat.getColor(context,
                    R.color.color_ffffff)
                BarUtils.setNavBarColor(it, navigationBarColor)
            }
            animate()?.apply {
                cancel()
                alpha(0f)
                setListener(getHideTabMaskAnimationListener { visibility = View.GONE })
                duration = showTabDurationTime
                interpolator = DecelerateInterpolator(1f)
                start()
            }
        }
    }

    /**
     * 添加蒙层
     *
     */
    private fun showTabMask(alterPageBackgroundColor: String?, showTabDurationTime: Long) {
        // The mask is made VISIBLE before the fade so the alpha rise can be seen, and the
        // navigation bar turns black; clearing the listener stops the hide listener from setting
        // GONE when this fade-in ends.
        tabContainerMask?.apply {
            if (!alterPageBackgroundColor.isNullOrEmpty()) {
                setBackgroundColor(Color.parseColor(alterPageBackgroundColor))
            }
            visibility = View.VISIBLE
            activity?.let {
                val navigationBarColor = ContextCompat.getColor(context, R.color.color_000000)
                BarUtils.setNavBarColor(it, navigationBarColor)
            }
            animate()?.apply {
                cancel()
                alpha(1f)
                setListener(null)
                duration = showTabDurationTime
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    /**
     * 切换页面
     * 展示悬浮窗按钮
     *
     */
    internal fun pageChangeForFloatWindow() {
        // Passes the simple class name of the current tab page to the web window; nothing happens
        // while detached or before the pager has its adapter.
        activity?.let {
            val fragment =
                (viewPager?.adapter as? TabNewsFragmentFragmentStateAdapter)?.getFragment(
                    selectedPosition
                )
            if (fragment != null) {
                DramaCommonWebView.instance.showWindow(it, fragment.javaClass.simpleName)
            }
        }

    }

}
