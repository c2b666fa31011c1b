/*
 * Drives a membership purchase page made of a looping drama carousel with a blurred backdrop,
 * three fixed user comments, a three-column goods grid with per-item countdowns, pay-way
 * selectors, a protocol checkbox and a pulsing confirm button that starts payment through
 * DramaInnerBuyPresenter. The presenter sends data back through carouselDramasCallback and
 * goodsListCallback. The first goods item is then clicked in code, so goodsSelectedCallback sets
 * selectedGoodsConfig, the pay-way views and the button text before any confirm. Confirm, the stay
 * dialogs and the customer dialog all lead to onConfirmClick, which holds isPaying until
 * orderWithCommodityCallback reports the result. Leaving goes through onCloseCallback, sometimes
 * after a single stay dialog chosen by user group.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.utils.DensityUtils
import com.syvetor.basis.utils.RouteUtils
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.InnerBuyCommentBean
import com.syvetor.drama.model.UserInfoResponse.MemberInfo.MemberGoods
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.TextViewStyler
import com.syvetor.vipgift.StringDecoder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.MainThreadRunner
import unnamed.VipGiftTracker
import unnamed.UserCacheStore

/**
 * Reached through this route. onResume, onConfirmClick and orderWithCommodityCallback share
 * payMode, isPaying and onResumesCheckPayRunnable. The flow is: a pay attempt sets them, a resume
 * may schedule a re-check, and the result clears them.
 */
@Route(path = "/Drama/DramaInnerBuyFragmentB")
class DramaInnerBuyFragmentB : AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), DramaInnerBuyView {

    /**
     * Read only in orderWithCommodityCallback, where together with the ad-id group it decides
     * whether a failed membership payment offers DramaInnerPlayStayDialog.
     */
    @JvmField
    @Autowired(name = "isNewUser")
    var isNewUser: Boolean = false

    /**
     * Filled from the route extra of this name. It is logged on create and passed to every
     * VipGiftTracker call, so all events from this page carry the same entry value.
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry: String = ""
    /**
     * Subscription of the 3 s carousel auto-advance. It is disposed before a new loop starts and
     * in onDestroy.
     */
    private var dramaLooper: Disposable? = null

    /**
     * Each lookup is lazy and goes through the fragment's view. It must first be read after the
     * view exists; read earlier, the null result would be cached as null for good.
     */
    private val backView by lazy { view?.findViewById<View>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View>(R.id.customer_service_view) }
    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView>(R.id.drama_cover_bg_iv) }
    private val viewPager by lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    private val dramaNameTv by lazy { view?.findViewById<TextView>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView>(R.id.drama_desc_tv) }
    private val userCommentRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.user_comment_rv) }
    private val goodsRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.goods_recycler_view) }
    private val payWayOneAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_alipay_cl) }
    private val payWayOneWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_one_wechat_cl) }
    private val payWayTwoLl by lazy { view?.findViewById<LinearLayout>(R.id.pay_way_two_ll) }
    private val payWayTwoAlipayCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_alipay_cl) }
    private val payWayTwoWechatCl by lazy { view?.findViewById<ConstraintLayout>(R.id.pay_way_two_wechat_cl) }
    private val payWayTwoAlipaySelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_alipay_select_v) }
    private val payWayTwoWechatSelectV by lazy { view?.findViewById<View>(R.id.pay_way_two_wechat_select_v) }
    private val confirmTv by lazy { view?.findViewById<TextView>(R.id.confirm_tv) }
    private val protocolTextTv by lazy { view?.findViewById<TextView>(R.id.protocol_text_tv) }
    private val productDescTv by lazy { view?.findViewById<TextView>(R.id.product_desc_tv) }
    private val productDescTv2 by lazy { view?.findViewById<TextView>(R.id.product_desc_tv_2) }
    private val vProtocolSelect by lazy { view?.findViewById<View>(R.id.v_protocol_select) }
    /**
     * Found in the layout rather than created, so it lives inside this page's view. onBackPressed
     * offers it the back press first.
     */
    private val dramaCustomer1Dialog by lazy {
        view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog)
    }

    /**
     * Carousel data. The ViewPager adapter reads this list directly, so it is refilled in place
     * (clear, then addAll) rather than reassigned.
     */
    private var mDramaItemList = mutableListOf<DramaProgress>()
    /**
     * Start page for the carousel. It is overwritten with the presenter's centerPosition before
     * setUpViewPager applies it.
     */
    private var dramaDefaultSelectedPosition = 1 // 选中下标
    /**
     * Updated in onPageSelected. The auto-advance and the wrap jumps both count from it.
     */
    private var dramaCurPosition: Int = 0 // 当前滑动下标
    private var isDramaDragging: Boolean = false // 是否手动拖动中
    /**
     * Drag start time. It stays 0 until the first drag, which lets the auto-advance run from the
     * start without a cool-down.
     */
    private var touchTimeMillis = 0L // 拖动记录时间
    /**
     * One blur loader shared by the backdrop and every carousel holder; its cache is cleared in
     * onDestroy.
     */
    private var blurHelper: BlurImageLoader? = null
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    private var viewPagerRecyclerView: RecyclerView? = null
    /**
     * True until the first onPageSelected has run. That first selection posts its cover highlight
     * because the holder may not be laid out yet.
     */
    private var isInitSelected = true

    private var mCommentList = mutableListOf<InnerBuyCommentBean>()

    private var commentAdapter: RecyclerView.Adapter<InnerBuyCommentHolder>? = null
    private var mGoodsList = mutableListOf<MemberGoods>()
    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null

    /**
     * Adapter position of the highlighted goods item, or -1 before any click. It is used to clear
     * the old highlight when another item is chosen.
     */
    private var mGoodsSelectedPosition = -1
    /**
     * Goods that the confirm button pays for; it is assigned only in goodsSelectedCallback.
     */
    private var selectedGoodsConfig: MemberGoods? = null

    /**
     * Protocol checkbox state. It is reset to false on every onViewCreated, and the tip dialog's
     * agree button also sets it true.
     */
    private var isAgreeProtocol = false

    /**
     * Set by compareAndSet in onConfirmClick and cleared in orderWithCommodityCallback, so at most
     * one payForDrama request is in flight. onResume also reads it to decide on a membership
     * refresh.
     */
    private val isPaying = AtomicBoolean(false)
    var stayDialog: DramaInnerBuyStayDialog? = null
    var dramaInnerPlayStayDialog: DramaInnerPlayStayDialog? = null

    private var loadingV2PayDialogTitleNew = ""
    /**
     * Needs an attached context when first used, so showPayLoading may only run while the fragment
     * is attached.
     */
    private val loadingPayV2Dialog by lazy { CoverPageLoadingDialog(context!!, StringDecoder.decode(byteArrayOf(), byteArrayOf()), false, false) }
    private val loadingPayV2DialogHandler: Handler by lazy { Handler() }

    /**
     * Pay type handed to onConfirmClick, either MemberGoods.TYPE_RENEW or TYPE_DEFAULT. The
     * pay-way views set it, either on tap or through performClick in checkPayTypeViewShow.
     */
    private var selectedPayType = 0
    /**
     * Set after a successful order. Once true, back and the back view close the page directly
     * without the stay dialog.
     */
    private var isPaySuccess = false
    /**
     * Limits the stay dialog to one showing per fragment instance.
     */
    private var isHadShowStayDialog = false

    private var dramaPlayTipDialog: DramaPlayTipDialog? = null
    private var paySuccessDialog: DramaPaySuccessDialog? = null

    /**
     * Ad loader created by initDramaA when the play-stay dialog is first built. showDramaA does
     * nothing while it is null.
     */
    private var dramaA: AdLoader2? = null
    /**
     * Pending resume re-check. onResume, onConfirmClick and orderWithCommodityCallback each remove
     * it first, so an older check cannot fire over a newer attempt or a known result.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    override fun layoutResID(): Int = R.layout.gz_drama_inner_buy_fragment_b

    /**
     * The presenter receives this fragment both in its constructor and through its view property.
     */
    override fun newBasePresenter(): DramaInnerBuyPresenter {
        val presenter = DramaInnerBuyPresenter(this)
        presenter.view = this
        return presenter
    }

    override fun onResume() {
        super.onResume()
        // Only pay mode 1 (TYPE_DEFAULT) is re-checked. When the page comes back with a payment
        // still marked in progress, a check runs 2 seconds later. The earlier runnable is removed
        // first, so repeated resumes keep a single pending check.
        if (payMode == 1) {
            onResumesCheckPayRunnable?.let { MainThreadRunner.remove(it) }
            if (isPaying.get()) {
                onResumesCheckPayRunnable = Runnable {
                    // Checked again at run time because orderWithCommodityCallback may have ended
                    // the payment during the 2 s wait; only then is a membership refresh
                    // requested.
                    if (isPaying.get()) {
                        presenter.startRefreshMemberUserTimber("")
                    }
                }
                MainThreadRunner.postDelayed(onResumesCheckPayRunnable!!, 2 * 1000L)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The counter bump here and saveTodayDate at the end run on every creation of the view,
        // including recreation.
        UserCacheStore.incrementDailyCounter()
        // An empty listener makes the root view consume taps, so touches on blank areas do not
        // reach views behind the fragment.
        view.setOnClickListener { }

        activity?.let { BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000)) }

        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activityPageEntry)
        // The page-show event is sent on the component thread provider rather than on the main
        // thread.
        ComponentManager.getInstance().getThreadProvider().execute { VipGiftTracker.trackPageShow(activityPageEntry) }

        // The box starts unchecked on every view creation, and the drawable is set to match.
        isAgreeProtocol = false
        vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_unselect)
        vProtocolSelect?.setOnClickListener {
            isAgreeProtocol = !isAgreeProtocol
            vProtocolSelect?.setBackgroundResource(if (isAgreeProtocol) R.drawable.drama_inner_buy_protocol_select else R.drawable.drama_inner_buy_protocol_unselect)
            // A tracking event fires only when the box becomes checked, not when it is unchecked.
            if (isAgreeProtocol) {
                VipGiftTracker.trackPopupShow(activityPageEntry)
            }
        }

        backView?.setOnClickListener {
            // The stay dialog replaces closing only when resolveTestGroup() holds, the dialog has
            // not been shown yet and no payment has succeeded. onBackPressed applies the same
            // rule.
            if (UserGroupTestManager.getInstance().resolveTestGroup() && !isHadShowStayDialog && !isPaySuccess) {
                isHadShowStayDialog = true
                showStayDialog()
            } else {
                onCloseCallback(false)
            }
        }
        customerServiceView?.setOnClickListener { RouteUtils.openPage(DramaRouterPath.getWebRoute(), null) }
        // The single "one" views only set the type, since each appears alone. The paired "two"
        // views also swap the two indicator drawables.
        payWayOneAlipayCl?.setOnClickListener { selectedPayType = MemberGoods.TYPE_RENEW }
        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_RENEW
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }
        payWayOneWechatCl?.setOnClickListener { selectedPayType = MemberGoods.TYPE_DEFAULT }
        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_DEFAULT
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }
        // Every tap is tracked, even with no goods selected; with selectedGoodsConfig null nothing
        // else happens. For memberType 1 with the flag on, the group-tag group must have the
        // protocol checked or is routed through the tip dialog, and other groups go to
        // dramaCustomer1Dialog. With the flag off, or for any other memberType, payment starts at
        // once.
        confirmTv?.setOnClickListener {
            VipGiftTracker.trackGoodAction(activityPageEntry, selectedGoodsConfig)
            selectedGoodsConfig?.let { cfg ->
                if (cfg.memberType == 1) {
                    val group = UserGroupTestManager.getInstance()
                    if (group.isEnabledFlag()) {
                        if (group.isGroupTagGroup()) {
                            if (isAgreeProtocol) {
                                onConfirmClick(selectedPayType, selectedGoodsConfig)
                            } else {
                                // The tip dialog is created once and reused, while its two
                                // runnables are reassigned on every tap.
                                if (null == dramaPlayTipDialog) {
                                    activity?.let { mActivity -> dramaPlayTipDialog = DramaPlayTipDialog(mActivity) }
                                }

                                dramaPlayTipDialog?.cancelRunnable = Runnable {
                                    // 取消
                                    VipGiftTracker.trackPopupButtonClick(
                                        activityPageEntry,
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                }
                                // Agreeing also ticks the protocol box, so later taps on this page
                                // pay directly.
                                dramaPlayTipDialog?.agreeRunnable = Runnable {
                                    // 继续购买
                                    VipGiftTracker.trackPopupButtonClick(
                                        activityPageEntry,
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    )
                                    isAgreeProtocol = true
                                    vProtocolSelect?.setBackgroundResource(R.drawable.drama_inner_buy_protocol_select)
                                    onConfirmClick(selectedPayType, selectedGoodsConfig)
                                }
                                VipGiftTracker.trackPopupEvent(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                                dramaPlayTipDialog?.show()
                            }
                        } else {
                            // Instead of paying, this hands the goods to the in-layout dialog; the
                            // attachActivity callback registered below is what later calls
                            // onConfirmClick.
                            dramaCustomer1Dialog?.bindDrama(selectedGoodsConfig!!, activityPageEntry)
                        }
                    } else {
                        onConfirmClick(selectedPayType, selectedGoodsConfig)
                    }
                } else {
                    onConfirmClick(selectedPayType, cfg)
                }
            }
        }
        // setOnClickListener replaces the listener set on this same view earlier, so taps on it
        // call DramaRouterPath.openWebRoute with this argument.
        view.findViewById<View>(R.id.customer_service_view)!!
            .setOnClickListener { DramaRouterPath.openWebRoute(StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
        blurHelper = BlurImageLoader(8F, 0.8F)
        // Both requests answer through carouselDramasCallback and goodsListCallback. Each reply
        // fills only its own list and views.
        presenter.loadGoodsList()
        presenter.requestCarouselDramas()
        startConfirmBtnAnimator()
        // The in-layout dialog's confirm pays with whatever pay type and goods are selected at
        // that moment.
        activity?.let {
            dramaCustomer1Dialog?.attachActivity(it) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        setUpUserCommentRecyclerView()
        UserCacheStore.saveTodayDate()
    }

    /**
     * Releases the blur cache, stops the button pulse and the carousel loop, cancels pending
     * pay-loading updates and closes the success dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    override fun onBackPressed(): Boolean {
        // A visible in-layout dialog takes the first back press, and back falls through only when
        // dismiss() does not report true. The method always returns true, so leaving happens only
        // through onCloseCallback.
        if (dramaCustomer1Dialog?.dismiss() == true) {
            return true
        }
        if (UserGroupTestManager.getInstance().resolveTestGroup() && !isHadShowStayDialog && !isPaySuccess) {
            isHadShowStayDialog = true
            showStayDialog()
        } else {
            onCloseCallback(false)
        }
        return true
    }

    /**
     * The dialog is built on the first call only. The goods it offers (the first memberType 1
     * item, else the first item) and its price (firstPrice, else unitPrice, else "") are fixed at
     * that moment. With no activity nothing is built, and show is skipped through the null dialog.
     */
    private fun showStayDialog() {
        if (null == stayDialog) {
            activity?.let {
                stayDialog = DramaInnerBuyStayDialog(it)
                var memberGoods: MemberGoods? = null
                for (mGoods in mGoodsList) {
                    if (mGoods.memberType == 1) {
                        memberGoods = mGoods
                        break
                    }
                }
                if (memberGoods == null && !mGoodsList.isEmpty()) {
                    memberGoods = mGoodsList[0]
                }
                if (memberGoods != null) {
                    stayDialog?.openNowPrice = (if (!TextUtils.isEmpty(memberGoods.firstPrice)) memberGoods.firstPrice else memberGoods.unitPrice ?: "")
                }
                // The pay button pays for the goods captured above, not for selectedGoodsConfig.
                stayDialog?.onPayCallback = Runnable { showStayDialogPay(memberGoods) }
                stayDialog?.onLeaveCallback = Runnable {
                    VipGiftTracker.trackPopupButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    onCloseCallback(false)
                }
                stayDialog?.onCloseCallback = Runnable {
                    VipGiftTracker.trackPopupButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                stayDialog?.onShowCallback = Runnable { VipGiftTracker.trackPopupEvent(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
            }
        }
        stayDialog?.show()
    }

    /**
     * Always pays with TYPE_RENEW, whichever pay way is highlighted. With null goods only the
     * click is tracked.
     */
    private fun showStayDialogPay(memberGoods: MemberGoods?) {
        VipGiftTracker.trackPopupButtonClick(activityPageEntry, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        memberGoods?.let {
            onConfirmClick(MemberGoods.TYPE_RENEW, memberGoods)
        }
    }

    /**
     * An empty list keeps the current carousel and only logs. Otherwise the pager is set up again
     * and a new 3 s loop replaces the old one.
     */
    override fun carouselDramasCallback(dramaItemList: List<DramaProgress>, centerPosition: Int) {
        if (dramaItemList.isNotEmpty()) {
            dramaDefaultSelectedPosition = centerPosition
            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)
            setUpViewPager()
            // Dispatched through the thread provider, but the interval's ticks are observed on the
            // main thread, so page changes still run on the UI thread.
            ComponentManager.getInstance().getThreadProvider().execute { startDramaLoop() }
        } else {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun setUpViewPager() {
        viewPager?.let {
            // Takes ViewPager2's inner RecyclerView (its first child) and pads it by 92dp on each
            // side with clipToPadding off. Neighbouring pages therefore show beside the centred
            // one, and the transformer styles them.
            it.offscreenPageLimit = 1
            val childRecyclerView = it.getChildAt(0) as RecyclerView
            val padding = DimenUtils.getDimenPx(R.dimen.gz_dp_92)
            childRecyclerView.setPadding(padding, 0, padding, 0)
            childRecyclerView.clipToPadding = false
            viewPagerRecyclerView = childRecyclerView

            it.setPageTransformer(InnerBuyViewPagerTransformerB())

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Every state other than dragging, including settling after a fling, clears
                    // the dragging flag. The drag start time is kept for the 3 s cool-down.
                    if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }
                    val itemCount = viewPagerAdapter?.itemCount ?: 0
                    // 首尾附近时无动画跳转到中间对应位置，形成循环轮播
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        // With at least 6 items, becoming idle at position 0 or 1 jumps to
                        // itemCount-4 or itemCount-3, and idle at itemCount-2 or itemCount-1 jumps
                        // to 2 or 3. With 10 items the jumps are 0→6, 1→7, 8→2 and 9→3. Below 6
                        // items there is no wrap, and the auto-advance halts at the last page.
                        if (itemCount >= 6) {
                            if (dramaCurPosition == 0) {
                                it.setCurrentItem(itemCount - 4, false)
                            } else if (dramaCurPosition == 1) {
                                it.setCurrentItem(itemCount - 3, false)
                            } else if (dramaCurPosition == itemCount - 2) {
                                it.setCurrentItem(2, false)
                            } else if (dramaCurPosition == itemCount - 1) {
                                it.setCurrentItem(3, false)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The previous position is kept so its cover background can be hidden before
                    // the new one is shown.
                    val prePosition = dramaCurPosition
                    dramaCurPosition = position
                    viewPagerRecyclerView?.apply {
                        (findViewHolderForAdapterPosition(prePosition) as? InnerBuyDramaHolder)?.hideCoverBg()
                        // On the first selection the holder may not be laid out yet, and
                        // findViewHolderForAdapterPosition returns null before layout. The show is
                        // therefore posted to run after layout.
                        if (isInitSelected) {
                            post { (findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg() }
                        } else {
                            (findViewHolderForAdapterPosition(dramaCurPosition) as? InnerBuyDramaHolder)?.showCoverBg()
                        }
                    }
                    // Texts and the blurred backdrop come from the item at the new position; the
                    // size check skips positions past the list.
                    if (dramaCurPosition < mDramaItemList.size) {
                        val progress = mDramaItemList[dramaCurPosition]
                        dramaNameTv?.text = progress.lastViewNoText() ?: ""
                        dramaDescTv?.text = progress.dramaTitle() ?: ""
                        // dramaName() is used as the image source for the backdrop blur, the same
                        // value each holder loads as its cover.
                        dramaCoverBgIv?.let { iv ->
                            if (!TextUtils.isEmpty(progress.dramaName())) {
                                blurHelper?.applyCached(iv, progress.dramaName()!!)
                            }
                        }
                    }
                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            // Holders read mDramaItemList directly. A bind past the end passes null, which leaves
            // that holder's views unchanged.
            viewPagerAdapter = object : RecyclerView.Adapter<InnerBuyDramaHolder>() {

                override fun getItemCount(): Int = mDramaItemList.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyDramaHolder {
                    return InnerBuyDramaHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_inner_buy_drama_holder, parent, false)
                    )
                }

                override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                    holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null)
                }
            }
            it.adapter = viewPagerAdapter
            // Moves to the start page without animation.
            it.setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * Ticks every 3 s, with the first tick after 3 s. A tick advances one page with animation only
     * when no drag is active and at least 3 s have passed since the last drag began. Example:
     * ticks at 3, 6 and 9 s with a drag starting at 7.5 s. The 9 s tick skips because only 1.5 s
     * have passed, and the 12 s tick advances if the drag has ended. The last page is never
     * passed.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000L, 3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isDramaDragging && (touchTimeMillis <= 0 || System.currentTimeMillis() - touchTimeMillis >= 3000L)) {
                    val nextPosition = dramaCurPosition + 1
                    if (nextPosition < (viewPagerAdapter?.itemCount ?: 0)) {
                        viewPager?.setCurrentItem(nextPosition, true)
                    }
                } else {
                    LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isDramaDragging + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - touchTimeMillis))
                }
            }
    }

    private fun setUpUserCommentRecyclerView() {
        // Comment times use yesterday's date in the decoded pattern, followed by a per-entry
        // suffix.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val date = SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.getDefault()).format(calendar.time)

        // Three fixed entries with local head drawables. The list is rebuilt each time the view is
        // created.
        mCommentList.clear()
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_1,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                date + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        )
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_2,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                date + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        )
        mCommentList.add(
            InnerBuyCommentBean(
                R.drawable.drama_inner_buy_user_head_3,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                date + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        )

        userCommentRecyclerView?.let { rv ->
            rv.layoutManager = object : LinearLayoutManager(rv.context) {
                // The comment list itself never scrolls vertically.
                override fun canScrollVertically(): Boolean = false
            }
            // The divider between rows is built from 1dp, 16dp and 16dp values and a parsed
            // colour.
            rv.addItemDecoration(
                RecycleViewDivider(
                    rv.context,
                    LinearLayoutManager.VERTICAL,
                    DensityUtils.dp(1F),
                    DensityUtils.dp(16F),
                    DensityUtils.dp(16F),
                    Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            )
            commentAdapter = object : RecyclerView.Adapter<InnerBuyCommentHolder>() {
                override fun getItemCount(): Int = mCommentList.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyCommentHolder {
                    return InnerBuyCommentHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_inner_buy_user_comment_holder, parent, false)
                    )
                }

                override fun onBindViewHolder(holder: InnerBuyCommentHolder, position: Int) {
                    holder.onBind(mCommentList[position])
                }
            }
            rv.adapter = commentAdapter
        }
    }

    /**
     * Binds one comment bean to its head image, name, comment and time views.
     */
    class InnerBuyCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val userHeadIv by lazy { itemView.findViewById<ImageView>(R.id.user_head_iv) }
        private val userNameTv by lazy { itemView.findViewById<TextView>(R.id.user_name_tv) }
        private val userCommentTv by lazy { itemView.findViewById<TextView>(R.id.user_comment_tv) }
        private val timeTv by lazy { itemView.findViewById<TextView>(R.id.time_tv) }

        fun onBind(bean: InnerBuyCommentBean) {
            userHeadIv?.setImageResource(bean.headResId)
            userNameTv?.text = bean.name
            userCommentTv?.text = bean.comment
            timeTv?.text = bean.time
        }
    }

    /**
     * An empty list is ignored, and the earlier goods stay. After the grid is set up, a click is
     * posted on item 0. Once the grid is laid out, the first goods is selected through the normal
     * click path and goodsSelectedCallback runs.
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)
            setUpGoodsRecyclerView()
            goodsRecyclerView?.post {
                // If item 0 has no holder yet when the post runs, nothing is selected and
                // selectedGoodsConfig keeps its earlier value.
                if (goodsRecyclerView?.findViewHolderForAdapterPosition(0) is InnerBuyGoodsHolder) {
                    goodsRecyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                }
            }
        }
    }

    /**
     * Stores the selection first, because checkPayTypeViewShow reads selectedGoodsConfig. It then
     * sets the button text to the shown price (firstPrice, else unitPrice) plus a suffix and
     * chooses the protocol and description views.
     */
    fun goodsSelectedCallback(selectedGoodsConfig: MemberGoods) {
        this.selectedGoodsConfig = selectedGoodsConfig

        checkPayTypeViewShow(selectedGoodsConfig)

        val price = if (!TextUtils.isEmpty(selectedGoodsConfig.firstPrice)) selectedGoodsConfig.firstPrice else selectedGoodsConfig.unitPrice
        confirmTv?.text = "" + (price ?: "") + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The view cases are as follows. For memberType 1 with the flag on and the group-tag
        // group, or with the flag off, the protocol text and checkbox show and subDesc goes in
        // productDescTv2, which is INVISIBLE when empty and keeps its space. With the flag on and
        // any other group, the protocol views are gone and subDesc goes in productDescTv, which is
        // GONE when empty. Any other memberType hides both descriptions and shows the protocol
        // text without a checkbox.
        if (selectedGoodsConfig.memberType == 1) {
            if (UserGroupTestManager.getInstance().isEnabledFlag()) {
                if (UserGroupTestManager.getInstance().isGroupTagGroup()) {
                    protocolTextTv?.visibility = View.VISIBLE
                    vProtocolSelect?.visibility = View.VISIBLE

                    productDescTv?.visibility = View.GONE
                    if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
                        productDescTv2?.text = selectedGoodsConfig.subDesc
                        productDescTv2?.visibility = View.VISIBLE
                    } else {
                        productDescTv2?.visibility = View.INVISIBLE
                    }
                } else {
                    protocolTextTv?.visibility = View.GONE
                    vProtocolSelect?.visibility = View.GONE

                    if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
                        productDescTv?.text = selectedGoodsConfig.subDesc
                        productDescTv?.visibility = View.VISIBLE
                    } else {
                        productDescTv?.visibility = View.GONE
                    }
                    productDescTv2?.visibility = View.INVISIBLE
                }
            } else {
                protocolTextTv?.visibility = View.VISIBLE
                vProtocolSelect?.visibility = View.VISIBLE

                productDescTv?.visibility = View.GONE
                if (!TextUtils.isEmpty(selectedGoodsConfig.subDesc)) {
                    productDescTv2?.text = selectedGoodsConfig.subDesc
                    productDescTv2?.visibility = View.VISIBLE
                } else {
                    productDescTv2?.visibility = View.INVISIBLE
                }
            }

            // Membership goods get the two-link protocol text. LinkMovementMethod makes the spans
            // clickable, and the transparent highlight hides the tap flash.
            protocolTextTv?.apply {
                val builder = DramaStringUtil.buildDualLinkSpannable()
                text = builder
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        } else {
            productDescTv?.visibility = View.GONE
            productDescTv2?.visibility = View.INVISIBLE

            protocolTextTv?.visibility = View.VISIBLE
            vProtocolSelect?.visibility = View.GONE

            protocolTextTv?.apply {
                // Other goods get the single-link text with the same click handling.
                val builder = DramaStringUtil.buildSingleLinkSpannable()
                text = builder
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }

        // The goods-show event is tracked on the thread provider.
        ComponentManager.getInstance().getThreadProvider().execute {
            VipGiftTracker.trackGoodEvent(activityPageEntry, selectedGoodsConfig)
        }
    }

    /**
     * Three columns with 12dp spacing in both directions; vertical scrolling is disabled.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, 3) {
                override fun canScrollVertically(): Boolean = false
            }
            recyclerView.addItemDecoration(
                GridSpaceItemDecoration2(
                    3,
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12)
                )
            )
            goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun getItemCount(): Int = mGoodsList.size

                // A holder's countdown starts when its view is attached and stops when it is
                // detached, so only on-screen items tick.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBuyGoodsHolder {
                    return InnerBuyGoodsHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.gz_drama_inner_buy_goods_holder_b, parent, false)
                    )
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The click handler is set at bind time. It highlights this holder, runs
                    // goodsSelectedCallback with the position captured at bind, and clears the old
                    // highlight when that is another position with a live holder. Finally it
                    // records the holder's current adapter position.
                    holder.itemView.setOnClickListener {
                        // 选中
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])
                        // 反选
                        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mGoodsSelectedPosition)
                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            (recyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition) as? InnerBuyGoodsHolder)?.setSelected(false)
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition
                    }
                    // Each countdown text reaches the play-stay dialog when that dialog exists,
                    // otherwise the stay dialog's expireTime. With neither dialog created, the
                    // text is not used.
                    holder.onBind(mGoodsList[position])

                    if (UserGroupTestManager.getInstance().resolveTestGroup() && position == 0) {
                        // 计时器每秒更新
                        holder.expireTimeCallback = DramaInnerBuyFragmentBExpireTimeLambda(this@DramaInnerBuyFragmentB)
                    }
                    // 计时器每秒更新
                    holder.expireTimeCallback = {
                        if (dramaInnerPlayStayDialog != null) dramaInnerPlayStayDialog?.setExpireTime(it) else stayDialog?.expireTime = it
                    }
                }
            }
            recyclerView.adapter = goodsAdapter
        }
    }

    /**
     * Shows one goods item and runs its countdown. The countdown writes into the origin-price view
     * while running, and once over the view shows the original price or a fixed text.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val goodsTagTv by lazy { itemView.findViewById<TextView>(R.id.goods_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout>(R.id.item_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_origin_price_tv) }
        private val originPriceSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        private var mBean: MemberGoods? = null

        /**
         * Receives each formatted countdown string. startTimber invokes it only for the test group
         * or the ad-id group.
         */
        var expireTimeCallback: ((String) -> Unit)? = null

        private var timberDisposable: Disposable? = null

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(mBean: MemberGoods) {
            this.mBean = mBean
            // The tag drawable is set only when commodityProperty equals the decoded constant; any
            // other value clears all compound drawables.
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == mBean.commodityProperty) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot),
                    null,
                    null,
                    null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            // The tag view is hidden whenever tips is empty, even if the drawable above was set.
            if (TextUtils.isEmpty(mBean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = mBean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }

            // The name falls back from showCommodityName to commodityName. The price falls back
            // from firstPrice to unitPrice, then to "".
            goodsNameTv?.text = if (!TextUtils.isEmpty(mBean.showCommodityName)) mBean.showCommodityName else mBean.commodityName
            goodsPriceTv?.text = if (!TextUtils.isEmpty(mBean.firstPrice)) mBean.firstPrice else mBean.unitPrice ?: ""
            TextViewStyler.applyGradient(
                goodsPriceTv,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * A null expireTime counts as 0, so such an item is treated as expired. Expired items stop
         * the countdown and show a prefix plus originalPrice struck through, or a fixed text
         * without the strike when originalPrice is empty. Otherwise the countdown runs to
         * expireTime.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0L) <= System.currentTimeMillis()) { // 过期
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
                return
            }
            startTimber(mBean?.expireTime ?: 0L)
        }

        /**
         * For memberType 1, this variant counts down to the single time kept in UserCacheStore
         * instead of the goods' own expireTime. For example, with 9 minutes left the store is
         * extended and read again, so the countdown restarts from the new value. Other goods skip
         * the countdown and show the original price as in the expired case.
         */
        private fun checkExpireTimber2() {
            if (mBean != null && mBean!!.memberType == 1) {
                var expireTimeT = UserCacheStore.getExpireTime()
                // 剩余不足10分钟时延长到期时间
                if (expireTimeT - System.currentTimeMillis() <= 600000L) {
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    UserCacheStore.extendExpireTime()
                    expireTimeT = UserCacheStore.getExpireTime()
                }
                startTimber(expireTimeT)
            } else {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.flags = 0
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    goodsOriginPriceTv?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mBean!!.originalPrice
                }
            }
        }

        /**
         * The timer rule is chosen by resolveTestGroup() each time the view is attached.
         */
        fun onViewAttachedToWindow() {
            // 增加用户组别判断
            if (UserGroupTestManager.getInstance().resolveTestGroup()) {
                checkExpireTimber2()
            } else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        // 每秒刷新一次剩余时间，以 时:分:秒 显示
        @SuppressLint("")
        private fun startTimber(expireTime: Long) {
            // Remaining time is split by integer division. For diff 90061000 ms (1 d 1 h 1 m 1 s)
            // this gives days=1, hours=1, minutes=1 and seconds=1. Days are only subtracted out,
            // so the text reads 01:01:01. The first tick comes after 1 s, so the view keeps its
            // previous text for that second.
            var days = 0L
            var hours = 0L
            var minutes = 0L
            var seconds = 0L

            // The subscription is kept in timberDisposable so that stopTimber and the expiry
            // branch can end it.
            timberDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val diff = expireTime - System.currentTimeMillis()
                    // At or past expiry the view shows a fixed text, the callback gets a fixed
                    // text for the same groups, and the subscription disposes itself.
                    if (diff > 0) {
                        days = diff / (1000 * 60 * 60 * 24)
                        hours = diff / (1000 * 60 * 60) - days * 24
                        minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60
                        seconds = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60

                        val showTime = StringBuilder()
                            .append(if (hours < 10) "0$hours" else "$hours")
                            .append(':')
                            .append(if (minutes < 10) "0$minutes" else "$minutes")
                            .append(':')
                            .append(if (seconds < 10) "0$seconds" else "$seconds")
                            .toString()

                        // The strike-through flag is cleared on each tick because an expired-state
                        // bind may have set it earlier on this recycled view.
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = showTime

                        // 判定用户组别
                        val group = UserGroupTestManager.getInstance()
                        if (group.resolveTestGroup()) {
                            expireTimeCallback?.invoke(showTime)
                        } else if (group.isAdIdGroup()) {
                            expireTimeCallback?.invoke(showTime)
                        }
                    } else {
                        goodsOriginPriceTv?.paint?.flags = 0
                        goodsOriginPriceTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

                        // 判定用户组别
                        val group = UserGroupTestManager.getInstance()
                        if (group.resolveTestGroup()) {
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        } else if (group.isAdIdGroup()) {
                            expireTimeCallback?.invoke(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        timberDisposable?.dispose()
                    }
                }
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * Selection only swaps the item background and the origin-price text colour.
         */
        fun setSelected(select: Boolean) {
            if (select) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg_b)
                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * Declared inner so onBind can use the fragment's shared blurHelper. The cover background
     * marks the centred page and is toggled from onPageSelected.
     */
    inner class InnerBuyDramaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val playCountTv by lazy { itemView.findViewById<TextView>(R.id.play_count_tv) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.cover_bg_v) }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

        /**
         * A null progress leaves the holder unchanged. Otherwise dramaName() is loaded with blur
         * as the cover, and heatNum is formatted as the play count.
         */
        fun onBind(progress: DramaProgress?) {
            progress?.let {
                val imgUrl = it.dramaName()
                if (!TextUtils.isEmpty(imgUrl)) {
                    coverRiv?.let { iv ->
                        blurHelper?.loadWithBlur(itemView.context, iv, imgUrl!!)
                    }
                }

                playCountTv?.text = NumberUtils.formatCount(it.heatNum)
            }
        }
    }

    /**
     * Removing the handler's callbacks cancels both a pending delayed show and the dot loop, which
     * share this handler. Any exception is swallowed.
     */
    private fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (_: Exception) {
        }
    }

    private var loadingV2DialogTitleNew = ""
    private val loadingV2DialogHandler: Handler by lazy { Handler() }
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(context!!, R.color.color_000000).apply { setCancelable(false) }
    }

    /**
     * The show is delayed by 300 ms, and an earlier pending show is cancelled. If hideLoading runs
     * within that window, the dialog never appears.
     */
    private fun showLoading(s: String) {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(s)
                loadingV2Dialog.show()
            }, 300)
        } catch (_: Exception) {
        }
    }

    /**
     * Starts from the decoded base text and relies on loadingV2DialogTitle re-posting itself every
     * 300 ms. The loop stops only when hideLoading clears the handler.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (_: Exception) {
        }
    }

    // 每300毫秒追加一个点，循环刷新提示文字
    private fun loadingV2DialogTitle() {
        // Each step appends one dot until the text contains the decoded marker, then resets to the
        // decoded base and shows the dialog again.
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2DialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew += "."
            }
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    private val loadingV2DialogNoADHandler: Handler by lazy { Handler() }
    /**
     * Uses its own handler, so hideLoading's cleanup does not cancel this timer. The dialog shows
     * after 300 ms and is hidden at 1000 ms, so it stays visible for about 700 ms.
     */
    private fun showLoadingAutoHide(s: String) {
        showLoading(s)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)
    }

    /**
     * -1 until the first attempt, then 1 for TYPE_DEFAULT or 2 for TYPE_RENEW. It keeps the last
     * attempt's value, which payForDrama and onResume both use.
     */
    private var payMode = -1
    /**
     * The same dot loop as the loading dialog, but on the cover-page dialog and its own handler;
     * hidePayLoading stops it.
     */
    private fun showLoadingPayWithAni() {
        try {
            loadingV2PayDialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2DialogTitle()
        } catch (_: Exception) {
        }
    }

    private fun loadingPayV2DialogTitle() {
        loadingPayV2DialogHandler.postDelayed({
            if (loadingV2PayDialogTitleNew.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                loadingV2PayDialogTitleNew = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2PayDialogTitleNew += "."
            }
            loadingPayV2Dialog.showDesc(loadingV2PayDialogTitleNew)
            loadingPayV2Dialog.show()
            loadingPayV2DialogTitle()
        }, 300)
    }

    private fun showPayLoading() {
        showLoadingPayWithAni()
    }

    /**
     * Runs only after initDramaA has created dramaA. A loaded ad hides the loading, shows over the
     * activity and closes the page with changeTask true. A failure swaps the loading for a message
     * that hides itself.
     */
    private fun showDramaA() {
        dramaA?.apply {
            setAdListener(object : RequestCallback() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    hideLoading()
                    show(activity)
                    onCloseCallback(true)
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                }

                override fun onAdFailed(s: String?) {
                    super.onAdFailed(s)
                    hideLoading()
                    showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }
            })
            loadAd()
        }
    }

    // 设置广告
    private fun initDramaA() {
        // The request is tied to the current activity and a decoded page key. It is built only
        // when the play-stay dialog is first created.
        val ri = RequestInfo()
        ri.setActivity(activity)
        ri.setPage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        dramaA = AdLoader2(ri)
    }

    /**
     * Every exit tracks page close first. changeTask is true after a successful payment or a
     * loaded ad and false for plain leaving. The result goes to mInnerBuyCallback when one is set.
     */
    private fun onCloseCallback(changeTask: Boolean) {
        VipGiftTracker.trackPageClose(activityPageEntry)

        mInnerBuyCallback?.onClose(this, changeTask)
    }

    /**
     * The dot loop is cancelled before dismissing, so a queued step cannot show the dialog again.
     */
    private fun hidePayLoading() {
        loadingPayV2DialogHandler.removeCallbacksAndMessages(null)
        loadingPayV2Dialog.dismiss()
    }

    /**
     * On either result, this cancels the pending resume re-check and hides the pay loading; at the
     * end it clears isPaying and tracks the result text. Success sets isPaySuccess, closes any
     * stay dialogs and shows the success dialog. Failure toasts msg or a fixed text, and for the
     * ad-id group with a new user and a membership selection it also offers the play-stay dialog.
     */
    override fun orderWithCommodityCallback(success: Boolean, msg: String?) {
        onResumesCheckPayRunnable?.let { MainThreadRunner.remove(it) }
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        hidePayLoading()
        val payResult: String
        if (success) {
            isPaySuccess = true
            if (null != dramaInnerPlayStayDialog) {
                if (dramaInnerPlayStayDialog!!.isShowing) {
                    dramaInnerPlayStayDialog?.dismissNoAnimation()
                }
            }
            hideStayDialog()
            showPaySuccessDialog()
            payResult = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils2.showShort(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                payResult = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                ToastUtils2.showShort(context, msg)
                payResult = msg ?: ""
            }
            if (UserGroupTestManager.getInstance().isAdIdGroup() && isNewUser) {
                selectedGoodsConfig?.let { cfg ->
                    if (cfg.memberType == 1) { // 弹窗只建一次
                        // The ad loader is created together with the dialog. Price, callbacks and
                        // button text are set again on every failure, so they follow the current
                        // selection.
                        if (null == dramaInnerPlayStayDialog) {
                            activity?.let { mActivity -> dramaInnerPlayStayDialog = DramaInnerPlayStayDialog(mActivity) }
                            initDramaA()
                        }
                        // Uses the same goods choice as showStayDialog: the first memberType 1
                        // item, else the first item.
                        var memberGoods: MemberGoods? = null
                        for (mGoods in mGoodsList) {
                            if (mGoods.memberType == 1) {
                                memberGoods = mGoods
                                break
                            }
                        }
                        if (memberGoods == null && !mGoodsList.isEmpty()) {
                            memberGoods = mGoodsList[0]
                        }
                        if (memberGoods != null) {
                            dramaInnerPlayStayDialog?.setOpenNowPrice(
                                if (!TextUtils.isEmpty(memberGoods.firstPrice)) memberGoods.firstPrice
                                else memberGoods.unitPrice ?: ""
                            )
                        }
                        val price = if (!TextUtils.isEmpty(cfg.firstPrice)) cfg.firstPrice else cfg.unitPrice
                        dramaInnerPlayStayDialog?.apply {
                            onCloseCallback = Runnable {
                                VipGiftTracker.trackPopupButtonClick(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                            }
                            onPayCallback = Runnable {
                                VipGiftTracker.trackPopupButtonClick(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                                // Retries with TYPE_RENEW and the goods selected at the moment of
                                // the tap.
                                onConfirmClick(MemberGoods.TYPE_RENEW, selectedGoodsConfig)
                            }
                            onLookGGUseCallback = Runnable {
                                VipGiftTracker.trackPopupButtonClick(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                                // The animated loading started here is ended by showDramaA's ad
                                // callbacks through hideLoading.
                                showLoadingWithAni()
                                showDramaA()
                            }
                            onShowCallback = Runnable {
                                VipGiftTracker.trackPopupEvent(
                                    activityPageEntry,
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                            }
                            setButtonDesc(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (price ?: ""))
                            show()
                        }
                    }
                }
            }
        }
        // Cleared on both outcomes after any dialog is shown. Taps on those dialogs come later, so
        // their retries find the flag free.
        isPaying.set(false)
        VipGiftTracker.trackGoodWithSupplier(activityPageEntry, selectedGoodsConfig, payResult)
    }

    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }

    /**
     * Built once. Closing it leaves the page with changeTask true.
     */
    private fun showPaySuccessDialog() {
        if (null == paySuccessDialog) {
            activity?.let {
                paySuccessDialog = DramaPaySuccessDialog(it)
                paySuccessDialog?.closeRunnable = Runnable { onCloseCallback(true) }
            }
        }
        paySuccessDialog?.show()
    }

    /**
     * The resume check is cancelled first. TYPE_DEFAULT is then refused with a toast while
     * offline, and an attached activity and non-null goods are required. payMode keeps its last
     * value for any other payType, so the -1 check stops only a first attempt of such a type.
     * compareAndSet lets one request through until orderWithCommodityCallback, and taps in between
     * do nothing.
     */
    private fun onConfirmClick(payType: Int, cfg: MemberGoods?) {
        onResumesCheckPayRunnable?.let { MainThreadRunner.remove(it) }
        if (payType == MemberGoods.TYPE_DEFAULT && !AppContext.isNetworkConnected(context)) {
            ToastUtils2.showShort(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        val currentActivity = activity ?: return

        if (cfg == null) {
            return
        }

        if (payType == MemberGoods.TYPE_RENEW) {
            payMode = 2
        } else if (payType == MemberGoods.TYPE_DEFAULT) {
            payMode = 1
        }
        if (payMode == -1) {
            return // 异常处理
        }
        if (isPaying.compareAndSet(false, true)) {
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            presenter.payForDrama(currentActivity, cfg.commodityId, payMode)
            showPayLoading()
        }
    }

    /**
     * Two supported types show the paired selector, and one supported type shows only its single
     * view. With neither supported, the views and selectedPayType stay as they were.
     */
    private fun checkPayTypeViewShow(config: MemberGoods) {
        if (config.supportsRenewPayType() && config.supportsDefaultPayType()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            // sp is the goods just stored by goodsSelectedCallback. A nonzero defaultPayType
            // selects resolvePayType(). When that gives TYPE_DEFAULT while offline and payTypes
            // contains TYPE_RENEW, TYPE_RENEW is used instead, since onConfirmClick refuses
            // TYPE_DEFAULT offline.
            val sp = selectedGoodsConfig
            if (sp != null && sp.defaultPayType != 0) {
                selectedPayType = selectedGoodsConfig!!.resolvePayType()
                // 异常情况无网络 && 接口下发支持支付宝的情况下默认选中支付宝
                if (selectedPayType == MemberGoods.TYPE_DEFAULT && !AppContext.isNetworkConnected(context)) {
                    if (selectedGoodsConfig!!.payTypes.contains(MemberGoods.TYPE_RENEW)) {
                        selectedPayType = MemberGoods.TYPE_RENEW
                    }
                }
            }
            // Any other value, including one carried over from earlier goods, becomes
            // TYPE_DEFAULT.
            if (selectedPayType == MemberGoods.TYPE_DEFAULT || selectedPayType == MemberGoods.TYPE_RENEW) {
            } else {
                selectedPayType = MemberGoods.TYPE_DEFAULT
            }
            // performClick runs the view's own listener, so selectedPayType and the indicator
            // drawables are set exactly as a tap would set them.
            if (selectedPayType == MemberGoods.TYPE_DEFAULT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (config.supportsRenewPayType()) {
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (config.supportsDefaultPayType()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()
            payWayTwoLl?.visibility = View.GONE
        }
    }

    /**
     * Pulses the confirm button between 100% and 105% around its centre, 300 ms each way,
     * reversing forever (600 ms per cycle). The animation is created once, cancelled and restarted
     * if it already started, and cleared in onDestroy.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.apply {
            if (animation == null) {
                animation = ScaleAnimation(1F, 1.05F, 1F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
                animation.duration = 300
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = Animation.INFINITE
            }
            if (animation.hasStarted()) {
                animation.cancel()
            }
            animation.start()
        }
    }
}
