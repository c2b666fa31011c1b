/*
 * Runs a purchase screen: a looping carousel of dramas at the top, a grid of member goods below
 * it, payment-type selectors, and a pulsing confirm button that starts an order through the
 * presenter. Data comes in through presenter callbacks. carouselDramasCallback fills
 * mDramaItemList and builds the ViewPager2. goodsListCallback fills mGoodsList, builds the grid
 * and clicks the first item, which reaches goodsSelectedCallback to set selectedGoodsConfig, the
 * pay-type views and the confirm text. onConfirmClick maps the pay type to payMode and uses
 * isPaying to allow one order at a time; orderWithCommodityCallback clears that flag and shows
 * success or a toast. Leaving goes through onCloseCallback, but the test group first sees a stay
 * dialog once, unless a payment has succeeded.
 */
package com.syvetor.drama.innerbuy

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.utils.RouteUtils
import com.syvetor.basis.utils.ToastUtils2
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse.MemberInfo.MemberGoods
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.drama.util.GridSpaceItemDecoration2
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.Callback2
import unnamed.MainThreadRunner
import unnamed.UserCacheStore
import unnamed.VipGiftTracker

/**
 * Fragment registered with ARouter under this path; its presenter comes from newBasePresenter, and
 * the presenter reports back through the DramaInnerBuyView callbacks below.
 */
@Route(path = "/Drama/DramaInnerBuyFragment")
class DramaInnerBuyFragment: AbDramaInnerBuyFragment<DramaInnerBuyPresenter>(), DramaInnerBuyView {

    /**
     * Injected by ARouter from the "activity_page_entry" extra and stays empty when absent; passed
     * to every VipGiftTracker call and appended to the opening log line.
     */
    @Autowired(name = "activity_page_entry")
    @JvmField
    var activityPageEntry = ""

    /**
     * Each lazy lookup resolves once from the fragment's root view and keeps that result, a null
     * one included, so none of these may be first read before the view exists.
     */
    private val backView by lazy { view?.findViewById<View>(R.id.back_view) }
    private val customerServiceView by lazy { view?.findViewById<View>(R.id.customer_service_view) }
    private val dramaCoverBgIv by lazy { view?.findViewById<ImageView>(R.id.drama_cover_bg_iv) }

    /**
     * Assigned in setUpViewPager; the auto-advance loop and the wrap-around jump read its
     * itemCount and treat null as 0.
     */
    private var viewPagerAdapter: RecyclerView.Adapter<InnerBuyDramaHolder>? = null
    private val viewPager by lazy { view?.findViewById<ViewPager2>(R.id.view_pager) }
    /**
     * The ViewPager2's internal RecyclerView, kept so drama holders can be found by adapter
     * position to show or hide their cover overlay.
     */
    private var viewPagerRecyclerView: RecyclerView? = null

    private val dramaNameTv by lazy { view?.findViewById<TextView>(R.id.drama_name_tv) }
    private val dramaDescTv by lazy { view?.findViewById<TextView>(R.id.drama_desc_tv) }

    private var goodsAdapter: RecyclerView.Adapter<InnerBuyGoodsHolder>? = null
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

    /**
     * A view in the layout rather than a window; its dismiss() returns whether it was open, which
     * lets onBackPressed consume the back press.
     */
    private val dramaCustomer1Dialog by lazy { view?.findViewById<DramaCustomer1Dialog>(R.id.drama_customer_dialog) }

    private var blurHelper: BlurImageLoader? = null
    private val mDramaItemList = ArrayList<DramaProgress>()
    /**
     * True until the first onPageSelected; that first selection comes from setUpViewPager before
     * pages are laid out, so the overlay is shown through a post instead.
     */
    private var isInitSelected = true
    /**
     * Replaced by centerPosition in carouselDramasCallback and applied without animation as the
     * pager's starting page.
     */
    private var dramaDefaultSelectedPosition = 1
    private var dramaLooper: Disposable? = null
    /**
     * Last selected page, updated in onPageSelected before anything else; the loop advances from
     * it and the idle-state jump compares it to the list ends.
     */
    private var dramaCurPosition = 0

    private val mGoodsList = mutableListOf<MemberGoods>()
    /**
     * -1 until a goods item is clicked, then the adapter position of the highlighted holder, so
     * the next click can unhighlight it.
     */
    private var mGoodsSelectedPosition = -1

    /**
     * Time the last drag began; 0 means no drag yet. The loop skips any tick within 3000 ms of it.
     */
    private var touchTimeMillis = 0L
    private var isDramaDragging = false

    private var selectedGoodsConfig: MemberGoods? = null
    /**
     * Set by the pay-type view clicks to MemberGoods.TYPE_RENEW or TYPE_DEFAULT; when it matches
     * neither, onConfirmClick leaves payMode as it was.
     */
    private var selectedPayType = 0

    /**
     * Set through compareAndSet in onConfirmClick and cleared in orderWithCommodityCallback, so
     * taps while an order is outstanding are ignored; the onResume re-check runs only while it is
     * set.
     */
    private val isPaying = AtomicBoolean(false)

    /**
     * Current loading text; loadingV2DialogTitle grows it by one dot every 300 ms or resets it.
     */
    private var loadingV2DialogTitleNew = ""

    /**
     * Built on first use from showLoadingWithAni; context!! requires the fragment to be attached
     * at that moment.
     */
    private val loadingV2Dialog by lazy {
        CoverPageLoadingDialog(
            context!!,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            false,
            false
        )
    }
    /**
     * Main-looper handler that drives the loading text; hideLoading and onDestroy clear all of its
     * callbacks, which also ends the self-reposting loop.
     */
    private val loadingV2DialogHandler by lazy { Handler(Looper.getMainLooper()) }

    private var paySuccessDialog: DramaPaySuccessDialog? = null

    /**
     * -1 until the first confirm, then 1 for TYPE_DEFAULT or 2 for TYPE_RENEW; passed to
     * payForDrama and checked in onResume.
     */
    private var payMode = -1

    /**
     * Together these limit the stay dialog to one appearance per fragment instance and suppress it
     * after a successful order.
     */
    private var isHadShowStayDialog = false
    private var isPaySuccess = false
    internal var stayDialog: DramaInnerBuyStayDialog? = null

    /**
     * The delayed re-check posted by onResume; it is removed before each new post, on confirm and
     * when the order result arrives, so at most one is queued.
     */
    private var onResumesCheckPayRunnable: Runnable? = null

    /**
     * Returns true in every branch, so back is always handled here. Order matters: an open
     * customer dialog closes first; otherwise a test-group user sees the stay dialog once;
     * otherwise the page closes with isPaySuccess false. For example, a test-group user pressing
     * back twice sees the stay dialog, then closes the page.
     */
    override fun onBackPressed(): Boolean {
        val customerDialog = dramaCustomer1Dialog
        if (customerDialog != null && customerDialog.dismiss()) {
            return true
        }

        if (UserGroupTestManager.getInstance().resolveTestGroup()
            && !isHadShowStayDialog
            && !isPaySuccess
        ) {
            isHadShowStayDialog = true
            showStayDialog()
            return true
        }

        onCloseCallback(false)
        return true
    }

    /**
     * Stops the carousel ticker and the loading-text loop so neither touches views after
     * destruction, and drops the success dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        blurHelper?.clearCache()
        confirmTv?.clearAnimation()
        dramaLooper?.dispose()
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        paySuccessDialog?.dismiss()
        paySuccessDialog = null
    }

    /**
     * When the screen comes back with payMode 1 and an order still outstanding, a member refresh
     * is scheduled for 2000 ms later. The runnable checks isPaying again, so an order result that
     * lands within those two seconds turns it into a no-op. The refresh is also removed by that
     * result and by the next confirm.
     */
    override fun onResume() {
        super.onResume()
        if (payMode == 1) {
            onResumesCheckPayRunnable?.let { MainThreadRunner.removeCallbacks(it) }
            if (isPaying.get()) {
                val checkPayRunnable = Runnable {
                    if (isPaying.get()) {
                        presenter.startRefreshMemberUserTimber("")
                    }
                }
                onResumesCheckPayRunnable = checkPayRunnable
                MainThreadRunner.postDelayed(checkPayRunnable, 2000L)
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_inner_buy_fragment
    }

    /**
     * Wires every click, starts the carousel and goods requests, starts the confirm pulse, and
     * hooks the customer dialog's confirm to onConfirmClick. It touches the daily counter in
     * UserCacheStore at the start and saves today's date at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UserCacheStore.incrementDailyCounter()

        // Consume clicks so they do not reach the views underneath.
        view.setOnClickListener {  }

        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it, R.color.color_000000))
        }

        LogUtils.i(TAG, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + activityPageEntry)

        // Page-show tracking runs on the thread executor, off the main thread.
        ComponentManager.getInstance().getThreadProvider().runOnThreadExecutor {
            VipGiftTracker.trackPageShow(activityPageEntry)
        }

        // Same stay-dialog rule as onBackPressed, without the customer-dialog step.
        backView?.setOnClickListener {
            if (UserGroupTestManager.getInstance().resolveTestGroup()
                && !isHadShowStayDialog
                && !isPaySuccess
            ) {
                isHadShowStayDialog = true
                showStayDialog()
                return@setOnClickListener
            }
            onCloseCallback(false)
        }

        customerServiceView?.setOnClickListener {
            RouteUtils.openPage(DramaRouterPath.getWebRoute(), null)
        }

        // The single-option views only record the pay type, because only one of them is visible at
        // a time. The two-option views also swap the selected and unselected indicators.
        payWayOneAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_RENEW
        }

        payWayTwoAlipayCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_RENEW
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
        }

        payWayOneWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_DEFAULT
        }

        payWayTwoWechatCl?.setOnClickListener {
            selectedPayType = MemberGoods.TYPE_DEFAULT
            payWayTwoAlipaySelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_unselected)
            payWayTwoWechatSelectV?.setBackgroundResource(R.drawable.drama_inner_buy_pay_way_selected)
        }

        // Tracking happens even when nothing is selected. A memberType 1 goods item for the
        // special group opens the customer dialog instead of paying; that dialog later calls
        // onConfirmClick through the lambda set in attachActivity.
        confirmTv?.setOnClickListener {

            VipGiftTracker.trackGoodAction(activityPageEntry, selectedGoodsConfig)

            val goodsConfig = selectedGoodsConfig ?: return@setOnClickListener
            if (goodsConfig.memberType == 1) {
                if (UserGroupTestManager.getInstance().isSpecialGroup()) {
                    dramaCustomer1Dialog?.bindDrama(goodsConfig, activityPageEntry)
                    return@setOnClickListener
                }
            }

            onConfirmClick(selectedPayType, goodsConfig)
        }

        // A View holds one click listener, so this replaces the listener set on the same view
        // above; taps open this web route.
        view.findViewById<View>(R.id.customer_service_view)!!.setOnClickListener {
            DramaRouterPath.openWebRoute(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
        }

        // Created before the data requests because both drama holders and onPageSelected skip blur
        // loading while it is null.
        blurHelper = BlurImageLoader(8f, 0.8f)
        // Results arrive through carouselDramasCallback and goodsListCallback; each ignores an
        // empty list.
        presenter.requestCarouselDramas()
        presenter.loadGoodsList()

        startConfirmBtnAnimator()

        // The lambda reads selectedPayType and selectedGoodsConfig when it fires, so it uses
        // whatever is selected at that time.
        activity?.let { act ->
            dramaCustomer1Dialog?.attachActivity(act) {
                onConfirmClick(selectedPayType, selectedGoodsConfig)
            }
        }

        UserCacheStore.saveTodayDate()
    }

    override fun newBasePresenter(): DramaInnerBuyPresenter {
        DramaInnerBuyPresenter(this).let {
            it.view = this@DramaInnerBuyFragment
            return it
        }
    }

    /**
     * Pulses the button between scale 1.0 and 1.05 around its center, 300 ms each way, reversing
     * forever. An existing animation is reused and restarted rather than replaced.
     */
    private fun startConfirmBtnAnimator() {
        confirmTv?.apply {
            if (animation == null) {
                animation = ScaleAnimation(
                    1f, 1.05f,
                    1f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    duration = 300
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
            }

            if (animation.hasStarted()) {
                animation.cancel()
            }

            animation.start()
        }
    }

    /**
     * An empty list leaves the previous goods in place. After a rebuild, the click on item 0 is
     * posted so that its holder exists once layout has run; the click goes through the holder's
     * listener, which highlights it and calls goodsSelectedCallback.
     */
    override fun goodsListCallback(goodsList: List<MemberGoods>) {
        if (goodsList.isNotEmpty()) {
            mGoodsList.clear()
            mGoodsList.addAll(goodsList)

            setUpGoodsRecyclerView()

            goodsRecyclerView?.apply {
                post {
                    findViewHolderForAdapterPosition(0)?.let {
                        if (it is InnerBuyGoodsHolder) {
                            it.itemView.performClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits every 3000 ms after an initial 3000 ms delay, on the main thread, and moves one page
     * forward, never past the last item. Wrapping back to the start is left to the idle-state jump
     * in setUpViewPager. A tick is skipped while dragging or shortly after a drag; for example, a
     * drag starting at time t causes the tick at t+2000 to be skipped, while the tick at t+3000
     * advances.
     */
    private fun startDramaLoop() {
        dramaLooper?.dispose()
        dramaLooper = Observable.interval(3000, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isDramaDragging || (touchTimeMillis > 0 && System.currentTimeMillis() - touchTimeMillis < 3000)) {
                    LogUtils.i(TAG, StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + isDramaDragging + StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + (System.currentTimeMillis() - touchTimeMillis))

                    return@subscribe
                }

                val nextPosition = dramaCurPosition + 1
                if (nextPosition < (viewPagerAdapter?.itemCount ?: 0)) {
                    viewPager?.setCurrentItem(nextPosition, true)
                }
            }
    }

    /**
     * Three-column grid with 12dp spacing from GridSpaceItemDecoration2; the adapter reads
     * mGoodsList directly, so the list must be filled before this runs.
     */
    private fun setUpGoodsRecyclerView() {
        goodsRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = InnerBuyLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(GridSpaceItemDecoration2(3,
                DimenUtils.getDimenPixel(R.dimen.gz_dp_12),
                DimenUtils.getDimenPixel(R.dimen.gz_dp_12)))

            val goodsAdapter = object : RecyclerView.Adapter<InnerBuyGoodsHolder>() {
                override fun getItemCount(): Int {
                    return mGoodsList.size
                }

                override fun onBindViewHolder(holder: InnerBuyGoodsHolder, position: Int) {
                    // The listener captures the bind-time position to pick the goods item. The
                    // previous highlight is cleared only when that holder is currently laid out,
                    // because findViewHolderForAdapterPosition returns null otherwise.
                    holder.itemView.setOnClickListener {
                        holder.setSelected(true)
                        goodsSelectedCallback(mGoodsList[position])

                        LogUtils.i(TAG, StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + mGoodsSelectedPosition)

                        if (mGoodsSelectedPosition >= 0 && mGoodsSelectedPosition != position) {
                            val selectedHolder = recyclerView.findViewHolderForAdapterPosition(mGoodsSelectedPosition)
                            if (selectedHolder is InnerBuyGoodsHolder) {
                                selectedHolder.setSelected(false)
                            }
                        }
                        mGoodsSelectedPosition = holder.bindingAdapterPosition

                    }
                    holder.onBind(mGoodsList[position])

                    // For the test group, only the holder bound at position 0 gets the expire-time
                    // callback, so only the first goods item's countdown reaches the fragment.
                    if (UserGroupTestManager.getInstance().resolveTestGroup()) {
                        if (position == 0) {
                            holder.expireTimeCallback = DramaInnerBuyFragmentExpireTimeLambda(this@DramaInnerBuyFragment)
                        }
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): InnerBuyGoodsHolder {
                    return InnerBuyGoodsHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.gz_drama_inner_buy_goods_holder,
                            parent,
                            false
                        )
                    )
                }

                // Attach and detach start and stop the holder's countdown, so items scrolled off
                // screen do not keep ticking.
                override fun onViewAttachedToWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewAttachedToWindow(holder)
                    holder.onViewAttachedToWindow()
                }

                override fun onViewDetachedFromWindow(holder: InnerBuyGoodsHolder) {
                    super.onViewDetachedFromWindow(holder)
                    holder.onViewDetachedFromWindow()
                }
            }

            this.goodsAdapter = goodsAdapter
            recyclerView.adapter = goodsAdapter
        }
    }

    /**
     * Inner class so that it can reach the fragment's blurHelper.
     */
    inner class InnerBuyDramaHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val playCountTv by lazy { itemView.findViewById<TextView>(R.id.play_count_tv) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.cover_bg_v) }

        /**
         * A null item leaves the holder's previous content in place. The value of dramaName() is
         * passed to the blur loader as the image source, and the play count is formatted from
         * heatNum.
         */
        fun onBind(dramaItem: DramaProgress?) {
            dramaItem?.let {
                val srcUrl = it.dramaName()
                if (!srcUrl.isNullOrEmpty()) {
                    coverRiv?.let { imageView ->
                        blurHelper?.let {blur->
                            blur.loadWithBlur(itemView.context, imageView, srcUrl!!)
                        }
                    }
                }

                playCountTv?.text = NumberUtils.formatCount(dramaItem.heatNum)

            }
        }

        /**
         * INVISIBLE rather than GONE keeps the overlay's layout space, so pages do not shift as
         * the selection moves.
         */
        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }
    }

    /**
     * Tracks the close and hands the result to mInnerBuyCallback if one is set; isPaySuccess is
     * true only when the call comes from the success dialog.
     */
    private fun onCloseCallback(isPaySuccess: Boolean) {
        VipGiftTracker.trackPageClose(activityPageEntry)
        mInnerBuyCallback?.onClose(this@DramaInnerBuyFragment, isPaySuccess)
    }

    private fun setUpViewPager() {
        viewPager?.let { pager ->
            pager.offscreenPageLimit = 1
            // The ViewPager2's first child is its internal RecyclerView. 85dp of padding on each
            // side with clipToPadding off lets neighbouring pages show beside the centered one.
            val recyclerView: RecyclerView = (pager.getChildAt(0) ?: throw NullPointerException(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))) as RecyclerView
            val padding = DimenUtils.getDimenPixel(R.dimen.gz_dp_85)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
            viewPagerRecyclerView = recyclerView

            pager.setPageTransformer(InnerBuyViewPagerTransformer())

            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Only a drag sets the flag and the timestamp; any other state clears the flag
                    // but keeps the timestamp, so the 3-second pause still applies after release.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        isDramaDragging = true
                        touchTimeMillis = System.currentTimeMillis()
                    } else {
                        isDramaDragging = false
                    }

                    // Jump from the padding items at either end to their twins so the carousel loops.
                    val itemCount = viewPagerAdapter?.itemCount ?: 0
                    // Worked example with itemCount 10: resting on 0 jumps to 6, on 1 to 7, on 8
                    // to 2, and on 9 to 3, each without animation. With fewer than 6 items there
                    // is no wrap, and the loop stops at the last page.
                    if (state == ViewPager2.SCROLL_STATE_IDLE && itemCount >= 6) {
                        if (dramaCurPosition == 0) {
                            pager.setCurrentItem(itemCount - 4, false)
                        } else if (dramaCurPosition == 1) {
                            pager.setCurrentItem(itemCount - 3, false)
                        } else if (dramaCurPosition == itemCount - 2) {
                            pager.setCurrentItem(2, false)
                        } else if (dramaCurPosition == itemCount - 1) {
                            pager.setCurrentItem(3, false)
                        }
                    }
                }

                // Hides the overlay on the previous page and shows it on the new one, then updates
                // the title, description and blurred background from the selected item.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val oldPosition = dramaCurPosition
                    dramaCurPosition = position

                    if (null != viewPagerRecyclerView) {

                        val oldHolder = viewPagerRecyclerView?.findViewHolderForAdapterPosition(oldPosition)
                        if (oldHolder is InnerBuyDramaHolder) {
                            oldHolder.hideCoverBg()
                        }

                        // On the first selection the holders are not laid out yet, so the lookup
                        // is posted until after layout.
                        if (isInitSelected) {
                            viewPagerRecyclerView?.let { recyclerView ->
                                recyclerView.post {
                                    recyclerView.findViewHolderForAdapterPosition(dramaCurPosition)?.let {
                                        if (it is InnerBuyDramaHolder) {
                                            it.showCoverBg()
                                        }
                                    }
                                }
                            }
                        } else {
                            val curHolder = viewPagerRecyclerView?.findViewHolderForAdapterPosition(dramaCurPosition)
                            if (curHolder is InnerBuyDramaHolder) {
                                curHolder.showCoverBg()
                            }
                        }
                    }

                    // Positions past the list leave the texts and background unchanged.
                    // lastViewNoText() fills the name line and dramaTitle() the description line,
                    // with null shown as empty.
                    if (dramaCurPosition < mDramaItemList.size) {
                        val dramaItem = mDramaItemList[dramaCurPosition]
                        dramaNameTv?.text = dramaItem.lastViewNoText() ?: ""
                        dramaDescTv?.text = dramaItem.dramaTitle() ?: ""

                        val srcUrl = dramaItem.dramaName()
                        if (!srcUrl.isNullOrEmpty()) {
                            dramaCoverBgIv?.let { imageView ->
                                blurHelper?.applyCached(imageView, srcUrl)
                            }
                        }

                    }

                    if (isInitSelected) {
                        isInitSelected = false
                    }
                }
            })

            viewPagerAdapter =
                object : RecyclerView.Adapter<InnerBuyDramaHolder>() {
                    override fun onBindViewHolder(holder: InnerBuyDramaHolder, position: Int) {
                        holder.onBind(if (position < mDramaItemList.size) mDramaItemList[position] else null)
                    }

                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int   
                    ): InnerBuyDramaHolder {
                        return InnerBuyDramaHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.gz_drama_inner_buy_drama_holder,
                                parent,
                                false
                            )
                        )
                    }

                    override fun getItemCount(): Int {
                        return mDramaItemList.size
                    }
                }

            pager.adapter = viewPagerAdapter
            // Setting the start page without animation fires onPageSelected while isInitSelected
            // is still true.
            pager.setCurrentItem(dramaDefaultSelectedPosition, false)
        }
    }

    /**
     * An empty list only logs. A non-empty list replaces the drama items, builds the pager on
     * centerPosition and restarts the ticker; the ticker's emissions are still delivered on the
     * main thread.
     */
    override fun carouselDramasCallback(
        dramaItemList: List<DramaProgress>,
        centerPosition: Int
    ) {
        if (dramaItemList.isNotEmpty()) {

            dramaDefaultSelectedPosition = centerPosition

            mDramaItemList.clear()
            mDramaItemList.addAll(dramaItemList)

            setUpViewPager()

            ComponentManager.getInstance().getThreadProvider().runOnThreadExecutor {
                startDramaLoop()
            }

        } else {
            LogUtils.i(TAG, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
        }
    }

    /**
     * A nested class with no access to the fragment; it reports outward only through
     * expireTimeCallback and the click listener set by the adapter.
     */
    class InnerBuyGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val goodsTagTv by lazy { itemView.findViewById<TextView>(R.id.goods_tag_tv) }
        private val itemBgCl by lazy { itemView.findViewById<ConstraintLayout>(R.id.item_bg_cl) }
        private val goodsNameTv by lazy { itemView.findViewById<TextView>(R.id.goods_name_tv) }
        private val goodsPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_price_tv) }
        private val goodsOriginPriceTv by lazy { itemView.findViewById<TextView>(R.id.goods_origin_price_tv) }

        private var mBean: MemberGoods? = null

        private var timberDisposable: Disposable? = null

        /**
         * Both colors are parsed once per holder, when it is constructed.
         */
        private val originPriceSelectedColor = Color.parseColor(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
        private val originPriceUnSelectedColor = Color.parseColor(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))

        /**
         * Set only for the position-0 holder in the test group; it receives each countdown text
         * and the text shown on expiry.
         */
        var expireTimeCallback: Callback2<String, Unit>? = null

        /**
         * A missing expireTime counts as 0, so it is treated as expired. When expired, the
         * countdown stops and the original price is shown struck through, or the strike is cleared
         * when there is no original price. Otherwise a countdown to expireTime starts.
         */
        private fun checkExpireTimber() {
            if ((mBean?.expireTime ?: 0L) <= System.currentTimeMillis()) {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.apply {
                        flags = 0
                        goodsOriginPriceTv?.text = StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }
                } else {
                    goodsOriginPriceTv?.paint?.apply {
                        flags =
                            (Paint.STRIKE_THRU_TEXT_FLAG)
                        goodsOriginPriceTv?.text = StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + mBean!!.originalPrice
                    }
                }
            } else {
                startTimber(mBean?.expireTime ?: 0L)
            }
        }

        /**
         * For memberType 1 the countdown targets the expire time shared in UserCacheStore rather
         * than the bean's own. For example, a cached time 5 minutes ahead is extended before
         * counting down. Other goods show the original-price text, as the expired branch of
         * checkExpireTimber does.
         */
        private fun checkExpireTimber2() {
            if (mBean?.memberType == 1) {
                // Refresh the cached expire time once less than ten minutes remain.
                val expireTime = UserCacheStore.getExpireTime().let {
                    if ((it - System.currentTimeMillis()) <= 600000L) {
                        LogUtils.i(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                        UserCacheStore.extendExpireTime()
                        UserCacheStore.getExpireTime()
                    } else {
                        it
                    }
                }
                startTimber(expireTime)
            } else {
                stopTimber()
                if (TextUtils.isEmpty(mBean?.originalPrice)) {
                    goodsOriginPriceTv?.paint?.apply {
                        flags = 0
                        goodsOriginPriceTv?.text = StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }
                } else {
                    goodsOriginPriceTv?.paint?.apply {
                        flags =
                            (Paint.STRIKE_THRU_TEXT_FLAG)
                        goodsOriginPriceTv?.text = StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + mBean!!.originalPrice
                    }
                }
            }
        }

        /**
         * Ticks every second, starting one second after the call, and formats the remaining time
         * as HH:mm:ss. Days are computed but dropped from the text. For example, 90,061,000 ms
         * gives day 1, hour 1, min 1, second 1, shown as 01:01:01. Once time runs out, the final
         * text is shown and the subscription disposes itself.
         */
        @SuppressLint("")
        private fun startTimber(time: Long) {
            timberDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val timeRemain = time - System.currentTimeMillis()
                    if (timeRemain > 0) {
                        // Long integer division; each smaller unit subtracts the larger units
                        // already counted.
                        val day = timeRemain / (24 * 60 * 60 * 1000)
                        val hour = (timeRemain / (60 * 60 * 1000) - day * 24)
                        val min = ((timeRemain / (60 * 1000)) - day * 24 * 60 - hour * 60)
                        val second =
                            (timeRemain / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60)

                        val timeText = "${if (hour < 10) "0$hour" else hour}:" +
                                "${if (min < 10) "0$min" else min}:" +
                                "${if (second < 10) "0$second" else second}"
                        // Clearing the paint flags removes any strike-through left from the price
                        // display.
                        goodsOriginPriceTv?.paint?.apply {
                            flags = 0
                            goodsOriginPriceTv?.text = timeText
                        }
                        if (UserGroupTestManager.getInstance().resolveTestGroup()) {
                            expireTimeCallback?.let { it(timeText) }
                        }
                    } else {
                        goodsOriginPriceTv?.paint?.apply {
                            flags = 0
                            goodsOriginPriceTv?.text =
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                        }

                        if (UserGroupTestManager.getInstance().resolveTestGroup()) {
                            expireTimeCallback?.let {  it(
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            ) }
                        }

                        timberDisposable?.dispose()
                    }
                }
        }

        private fun stopTimber() {
            timberDisposable?.dispose()
        }

        /**
         * The tag gets the hot drawable only when bean.icon equals the decoded constant; otherwise
         * drawables are cleared so that a recycled holder does not keep them. The tag is hidden
         * when tips is empty. The name prefers showCommodityName and the price prefers firstPrice
         * over unitPrice.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(bean: MemberGoods) {
            this.mBean = bean

            if (StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) == bean.icon) {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    itemView.context.getDrawable(R.drawable.drama_inner_buy_hot),
                    null,
                    null,
                    null
                )
            } else {
                goodsTagTv?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            if (TextUtils.isEmpty(bean.tips)) {
                goodsTagTv?.visibility = View.GONE
            } else {
                goodsTagTv?.text = bean.tips
                goodsTagTv?.visibility = View.VISIBLE
            }

            goodsNameTv?.text =
                if (!TextUtils.isEmpty(bean.showCommodityName)) bean.showCommodityName else bean.commodityName

            goodsPriceTv?.text =
                (if (TextUtils.isEmpty(bean.firstPrice)) bean.unitPrice else bean.firstPrice) ?: ""

        }

        /**
         * The test group decides which countdown rule applies: the cached, self-extending expire
         * time or the bean's expireTime.
         */
        fun onViewAttachedToWindow() {
            if (UserGroupTestManager.getInstance().resolveTestGroup()) {
                checkExpireTimber2()
            } else {
                checkExpireTimber()
            }
        }

        fun onViewDetachedFromWindow() {
            stopTimber()
        }

        /**
         * Swaps the item background and the original-price text color; called with true by the
         * clicked holder and with false for the previously selected one.
         */
        fun setSelected(isSelected: Boolean) {
            if (isSelected) {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_selected_bg)

                goodsOriginPriceTv?.setTextColor(originPriceSelectedColor)
            } else {
                itemBgCl?.setBackgroundResource(R.drawable.drama_inner_buy_goods_unselected_bg)

                goodsOriginPriceTv?.setTextColor(originPriceUnSelectedColor)
            }
        }
    }

    /**
     * selectedGoodsConfig is stored first because checkPayTypeViewShow reads it. The confirm text
     * is the price plus the decoded suffix. The protocol text is clickable through
     * LinkMovementMethod, with a transparent highlight so taps do not flash.
     */
    fun goodsSelectedCallback(goodsConfig: MemberGoods) {
        selectedGoodsConfig = goodsConfig

        checkPayTypeViewShow(goodsConfig)

        val goodsPrice =
            (if (TextUtils.isEmpty(goodsConfig.firstPrice)) goodsConfig.unitPrice else goodsConfig.firstPrice) ?: ""
        confirmTv?.text = "${goodsPrice}" + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        // memberType 1 uses the multi-link protocol text and hides it for the special group; other
        // goods always show the single-link text.
        if (goodsConfig.memberType == 1) {
            if (UserGroupTestManager.getInstance().isSpecialGroup()) {
                protocolTextTv?.visibility = View.GONE
            } else {
                protocolTextTv?.visibility = View.VISIBLE
            }
            protocolTextTv?.apply {
                text = DramaStringUtil.buildLinkSpannable()
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        } else {
            protocolTextTv?.visibility = View.VISIBLE
            protocolTextTv?.apply {
                text = DramaStringUtil.buildSingleLinkSpannable()
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }


        if (!TextUtils.isEmpty(goodsConfig.subDesc)) {
            productDescTv?.text = goodsConfig.subDesc
            productDescTv?.visibility = View.VISIBLE
        } else {
            productDescTv?.visibility = View.GONE
        }

        ComponentManager.getInstance().getThreadProvider().runOnThreadExecutor {
            VipGiftTracker.trackGoodEvent(activityPageEntry, goodsConfig)
        }
    }

    /**
     * Removes any pending re-check. A TYPE_DEFAULT pay offline shows a toast and stops, as do a
     * null goods item or a detached activity.
     */
    private fun onConfirmClick(payType: Int, goodsConfig: MemberGoods?) {
        onResumesCheckPayRunnable?.let { MainThreadRunner.removeCallbacks(it) }

        if (payType == MemberGoods.TYPE_DEFAULT && !AppContext.isNetworkConnected(context)) {
            ToastUtils2.showToast(context, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            return
        }

        val act = activity
        goodsConfig ?: return
        if (null == act) {
            return
        }

        when (payType) {
            MemberGoods.TYPE_RENEW -> {
                payMode = 2
            }
            MemberGoods.TYPE_DEFAULT -> {
                payMode = 1
            }
        }

        // Reached only while payMode is still -1, that is, when no earlier confirm set it and
        // payType matched neither constant.
        if (payMode == -1) {
            return
        }

        // Only the tap that flips isPaying from false to true sends the order, so repeated taps
        // while waiting do nothing; the loading dialog appears after the request has been sent.
        if (isPaying.compareAndSet(false, true)) {
            LogUtils.i(TAG, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            presenter.payForDrama(act, goodsConfig.commodityId, payMode)

            showLoading()
        }
    }

    /**
     * Clears the pending re-check and the loading dialog. On success, isPaySuccess blocks the stay
     * dialog and the success dialog is shown. On failure, the message is toasted, or the decoded
     * fallback when it is empty. isPaying is released before the result is tracked together with
     * the operation text.
     */
    override fun orderWithCommodityCallback(isSuccess: Boolean, message: String?) {
        onResumesCheckPayRunnable?.let { MainThreadRunner.removeCallbacks(it) }
        LogUtils.i(TAG, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
        hideLoading()
        var operation = ""
        if (isSuccess) {
            isPaySuccess = true
            hideStayDialog()
            showPaySuccessDialog()
            operation = StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        } else {
            if (TextUtils.isEmpty(message)) {
                ToastUtils2.showToast(context, StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
                operation = StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            } else {
                ToastUtils2.showToast(context, message)
                operation = message ?: ""
            }
        }
        isPaying.set(false)

        VipGiftTracker.trackGoodWithSupplier(activityPageEntry, selectedGoodsConfig, operation)
    }

    /**
     * Receives the closing fragment and whether the close follows a successful payment.
     */
    interface CloseCallback {
        fun onClose(fragment: Fragment, isPaySuccess: Boolean)
    }

    /**
     * Created once and reused; its closeRunnable closes the page with isPaySuccess true. Nothing
     * is shown while the fragment has no activity.
     */
    private fun showPaySuccessDialog() {
        if (null == paySuccessDialog) {
            this.activity?.let {
                paySuccessDialog = DramaPaySuccessDialog(it)

                paySuccessDialog?.closeRunnable = Runnable {
                    onCloseCallback(true)
                }
            }
        }

        paySuccessDialog?.show()
    }

    private fun showLoading() {
        showLoadingWithAni()
    }

    /**
     * Any exception here is swallowed, including the NullPointerException from context!! when the
     * dialog is first built while detached, so loading is simply skipped.
     */
    private fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    /**
     * Re-posts itself every 300 ms. Each run appends a dot, or resets the text when it already
     * contains the decoded marker, and shows the dialog, so the dialog first appears about 300 ms
     * after confirm. The loop ends only when hideLoading or onDestroy clears the handler.
     */
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed({
            if (loadingV2DialogTitleNew.contains(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ))) {
                loadingV2DialogTitleNew = StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            } else {
                loadingV2DialogTitleNew += "."
            }
            loadingV2Dialog.showDesc(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            loadingV2DialogTitle()
        }, 300)
    }

    private fun hideLoading() {
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.dismiss()
    }

    /**
     * When both pay types are supported, the two-option row is shown and clicked; a single
     * supported type shows and clicks its own view. The click, not a direct assignment, sets
     * selectedPayType and the indicators. If neither type is supported, nothing changes and the
     * previous selectedPayType stays.
     */
    private fun checkPayTypeViewShow(goodsConfig: MemberGoods) {
        if (goodsConfig.supportsRenewPayType() && goodsConfig.supportsDefaultPayType()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.VISIBLE

            // A nonzero defaultPayType picks the pay type. For example, if it resolves to
            // TYPE_DEFAULT while offline and payTypes contains TYPE_RENEW, the renew option is
            // chosen instead.
            selectedGoodsConfig?.let {
                if (it.defaultPayType != 0) {
                    selectedPayType = it.resolvePayType()
                    if (selectedPayType == MemberGoods.TYPE_DEFAULT && !AppContext.isNetworkConnected(context)) {
                        if (it.payTypes.contains(MemberGoods.TYPE_RENEW)) {
                            selectedPayType = MemberGoods.TYPE_RENEW
                        }
                    }
                }
            }

            // Any other leftover value, such as the initial 0 or a resolved type outside the two
            // constants, falls back to TYPE_DEFAULT.
            if (selectedPayType != MemberGoods.TYPE_RENEW && selectedPayType != MemberGoods.TYPE_DEFAULT) {
                selectedPayType = MemberGoods.TYPE_DEFAULT
            }

            if (selectedPayType == MemberGoods.TYPE_DEFAULT) {
                payWayTwoWechatCl?.performClick()
            } else {
                payWayTwoAlipayCl?.performClick()
            }
        } else if (goodsConfig.supportsRenewPayType()) {
            payWayOneAlipayCl?.visibility = View.VISIBLE
            payWayOneAlipayCl?.performClick()

            payWayOneWechatCl?.visibility = View.GONE
            payWayTwoLl?.visibility = View.GONE
        } else if (goodsConfig.supportsDefaultPayType()) {
            payWayOneAlipayCl?.visibility = View.GONE
            payWayOneWechatCl?.visibility = View.VISIBLE
            payWayOneWechatCl?.performClick()

            payWayTwoLl?.visibility = View.GONE
        }
    }

    /**
     * Built once, on first show. It offers the first memberType 1 goods item, or else the first
     * goods item, captured at build time, so later list changes do not reach it. Paying always
     * uses TYPE_RENEW, whatever pay type is selected on the page. Leave closes the page, while
     * close only tracks the tap and keeps the page open.
     */
    private fun showStayDialog() {
        if (null == stayDialog) {
            this.activity?.let { act ->
                stayDialog = DramaInnerBuyStayDialog(act)

                val firstGoods = mGoodsList.find {
                    it.memberType == 1
                } ?: mGoodsList.firstOrNull()

                firstGoods?.let {
                    stayDialog?.openNowPrice = (
                        (if (TextUtils.isEmpty(it.firstPrice)) it.unitPrice else it.firstPrice) ?: ""
                    )
                }

                stayDialog?.onPayCallback = Runnable {
                    VipGiftTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )

                    firstGoods?.let {
                        onConfirmClick(MemberGoods.TYPE_RENEW, it)
                    }
                }

                stayDialog?.onLeaveCallback = Runnable {
                    VipGiftTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )

                    onCloseCallback(false)
                }

                stayDialog?.onCloseCallback = Runnable {
                    VipGiftTracker.trackPopupButtonClick(
                        activityPageEntry,
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                }

                stayDialog?.onShowCallback = Runnable {
                    VipGiftTracker.trackPopupEvent(
                        activityPageEntry,
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                }
            }
        }

        stayDialog?.show()
    }

    /**
     * Called on a successful order, so the stay dialog does not sit over the success dialog.
     */
    private fun hideStayDialog() {
        stayDialog?.dismiss()
    }


}
