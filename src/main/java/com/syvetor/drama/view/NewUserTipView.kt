/*
 * Shows a new-user popup that pages through recommended dramas in a ViewPager2 carousel and lets
 * the user start watching the selected one, sometimes after an ad. Setting a listener starts the
 * flow: requestData loads the recommendation list from DataCenter and builds one DramaProgress per
 * position according to the source type, then refreshPager builds the pager and reports the first
 * exposure. Taps on the button or on a page go through checkNeedAd, which picks showDramaA or
 * goToWatch; an ad that closes or fails also ends in goToWatch, which reports the outcome to the
 * TipListener. The parallel lists dramaItems and pagerItems, indexed by currentIndex, are shared
 * by the pager callback, the adapter and these actions.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.AdLoader2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse.GlobalConfig.RecommendDrama
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaTagStyler
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DramaEventTracker
import unnamed.PopEventTracker

/**
 * The layout is inflated at the start of init into rootView, before any lazy view lookup below is
 * first read; every lookup resolves against that inflated tree.
 */
class NewUserTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleRes) {
    companion object {
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private var listener: TipListener? = null

    private var adLoader: AdLoader2? = null

    private val tipRootLayout by lazy { rootView.findViewById<ViewGroup>(R.id.tip_root_cl) }
    private val viewPager by lazy { rootView.findViewById<ViewPager2>(R.id.view_pager) }
    private val freeGetBtnView by lazy { rootView.findViewById<View>(R.id.free_get_btn_v) }
    private val freeGetTextView by lazy { rootView.findViewById<TextView>(R.id.free_get_tv) }
    private val videoIconView by lazy { rootView.findViewById<ImageView>(R.id.video_icon_iv) }

    private lateinit var rootView: View

    private var pagerAdapter: RecyclerView.Adapter<NewUserTipHolder>? = null
    private var pagerRecyclerView: RecyclerView? = null

    /**
     * dramaItems holds the raw recommendations and sets the adapter's item count, while pagerItems
     * holds the matching DramaProgress per position and may be shorter or empty, so each read of
     * pagerItems checks the index against its size first.
     */
    private val dramaItems = mutableListOf<RecommendDrama>()
    private val pagerItems = mutableListOf<DramaProgress>()

    /**
     * currentIndex follows the selected page through onPageSelected and is what goToWatch,
     * showDramaA and the trackers read; initialPosition starts at 1 and requestData overwrites it
     * with the index of the last recommendation whose center flag is 1.
     */
    private var currentIndex = 0
    private var initialPosition = 1

    private var loadingDialog: CoverPageLoadingDialog? = null

    private var timerDisposable: Disposable? = null
    /**
     * Flipped by compareAndSet in showDramaA so only one AdLoader2 load is in flight; resetAdState
     * clears it when that ad loads, closes or fails, letting a later tap request again.
     */
    private val adRequested = AtomicBoolean(false)
    /**
     * Stays true until the first onPageSelected after setup, so that first selection skips the
     * popup action and button events; later selections report them.
     */
    private var reportEnabled = true

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip, this, true)

        tipRootLayout?.setOnClickListener {
            onRootClick(it)
        }

        // The button label depends only on whether the source type is 1 or anything else.
        DataCenter.instance.dramaSourceType {
            if (it == 1) {
                freeGetTextView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                freeGetTextView?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }

        // The video icon follows the same flag that decides, on a click, whether showDramaA runs
        // before watching.
        checkNeedAd {
            if (it) {
                videoIconView?.visibility = View.VISIBLE
            } else {
                videoIconView?.visibility = View.GONE
            }
        }

        freeGetBtnView?.setOnClickListener {
            onWatchClick(this, it)
        }

        // 设置导航栏颜色
        if (context is Activity) {
            // The navigation bar is set to color_000000 while the tip shows; goToWatch sets it
            // back to color_ffffff.
            BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    /**
     * Uses the context directly when it is an Activity; otherwise ActivityUtils looks one up from
     * the context, and the result can be null.
     */
    private fun getActivity(): Activity? {
        return if (context is Activity) {
            context as Activity
        } else {
            ActivityUtils.getActivityByContext(context)
        }
    }

    private fun resetAdState() {
        adRequested.set(false)
        releaseResources()
    }

    /**
     * Disposing the timer stops a dialog that has not appeared yet, and dismiss hides one already
     * shown; onDetachedFromWindow also calls this so neither outlives the view.
     */
    private fun releaseResources() {
        timerDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    private fun scheduleLoadingDialog() {
        // The dialog only appears if the ad takes longer than 500 ms. For example, an ad that
        // loads at 300 ms triggers resetAdState, which disposes this timer, so the dialog never
        // shows; one that loads at 800 ms shows the dialog from 500 ms until that reset dismisses
        // it.
        timerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showLoadingDialog(it)
            }
    }

    /**
     * The dialog is created on first use and reused afterwards; tick is not used.
     */
    private fun showLoadingDialog(tick: Long) {
        if (loadingDialog == null) {
            val activity = getActivity()!!
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            loadingDialog = CoverPageLoadingDialog(activity, message, true, false)
        }
        loadingDialog?.show()
    }

    private fun setUpViewPager() {
        val pager = viewPager ?: return
        // Keeping one page bound on each side gives the peeking neighbours content to draw.
        pager.offscreenPageLimit = 1
        // ViewPager2's first child is its internal RecyclerView; 70dp padding on each side with
        // clipToPadding off leaves room for the neighbouring pages at the edges, where
        // ViewPagerTransformer shrinks them.
        val childAt = pager.getChildAt(0)
        val recyclerView = childAt as RecyclerView
        val dimen = DimenUtils.getDimen(R.dimen.gz_dp_70)
        recyclerView.setPadding(dimen, 0, dimen, 0)
        recyclerView.clipToPadding = false
        pagerRecyclerView = recyclerView
        pager.setPageTransformer(ViewPagerTransformer())
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // The old page's cover background is hidden at once, and the new page's is shown in a
            // posted block, since that page's holder may not be found by adapter position when
            // this callback fires.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val previousIndex = currentIndex
                currentIndex = position
                pagerRecyclerView?.let { view ->
                    val holder = view.findViewHolderForAdapterPosition(previousIndex)
                    if (holder is NewUserTipHolder) {
                        holder.hideCoverBg()
                    }
                    view.post {
                        val currentHolder = view.findViewHolderForAdapterPosition(currentIndex)
                        if (currentHolder is NewUserTipHolder) {
                            currentHolder.showCoverBg()
                        }
                    }
                }
                // null when pagerItems has no entry here, for example when the detail request
                // returned an empty list for three recommendations.
                val progress: DramaProgress? = if (currentIndex < pagerItems.size) pagerItems[currentIndex] else null
                if (reportEnabled) {
                    reportEnabled = false
                } else {
                    DramaEventTracker.trackPopupAction(progress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentIndex + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
                }
                // This exposure event is posted for every selection, including the first one that
                // the reportEnabled check leaves out.
                ComponentManager.instance.mainService.postToMain {
                    DramaEventTracker.trackEvent1(progress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentIndex + 1)
                }
            }
        })

        pagerAdapter = object : RecyclerView.Adapter<NewUserTipHolder>() {
            // The count comes from dramaItems, so pages exist even without a matching pagerItems
            // entry, and such pages bind with a null progress.
            override fun getItemCount() = dramaItems.size
            override fun onBindViewHolder(holder: NewUserTipHolder, position: Int) {
                val progress: DramaProgress? = if (position < pagerItems.size) pagerItems[position] else null
                // A tap first jumps to the tapped page without animation, which moves currentIndex
                // through onPageSelected, then tracks the tap and follows the same ad-or-watch
                // choice as the button.
                holder.itemView.setOnClickListener { view ->
                    pager.setCurrentItem(position, false)
                    val clickedProgress: DramaProgress? = if (position < pagerItems.size) pagerItems[position] else null
                    DramaEventTracker.trackEvent2(clickedProgress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentIndex + 1)
                    PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), clickedProgress)
                    checkNeedAd { needAd ->
                        if (needAd) {
                            showDramaA()
                        } else {
                            goToWatch()
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                holder.onBind(dramaItems[position], progress)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserTipHolder {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_new_user_tip_holder, parent, false)
                return NewUserTipHolder(inflate)
            }
        }

        pager.adapter = pagerAdapter
        // Opens on initialPosition without animation; with five recommendations and center set on
        // the fourth, the pager opens at index 3, and with only one item ViewPager2 clamps the
        // default 1 down to 0.
        pager.setCurrentItem(initialPosition, false)
    }

    /**
     * Rebuilds the pager, tells the listener it is loading, then posts the exposure report for
     * whatever currentIndex is once setup has run.
     */
    private fun refreshPager() {
        setUpViewPager()
        listener?.onLoading(this)
        val progress: DramaProgress? = if (currentIndex < pagerItems.size) pagerItems[currentIndex] else null
        ComponentManager.instance.mainService.postToMain {
            reportItemShow(progress, this)
        }
    }

    /**
     * Item展示上报
     */
    private fun reportItemShow(progress: DramaProgress?, newUserTipView: NewUserTipView) {
        // Positions are reported 1-based, so index 0 is sent as 1.
        DramaEventTracker.trackPopupShow(progress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), newUserTipView.currentIndex + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        PopEventTracker.trackPopEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)
    }

    /**
     * 构建短剧项
     */
    private fun buildDramaItems() {
        // Wraps each recommendation in a DramaProgress of source type 2 carrying a KsDramaContent
        // with its id, cover and name; an id that does not parse as a Long leaves info.id unset,
        // and the pager is then rebuilt.
        pagerItems.clear()
        for (item in dramaItems) {
            val info: KsDramaContent.KsInfo = KsDramaContent.KsInfo()
            try {
                info.id = item.dramaId.toLong()
            } catch (e: NumberFormatException) {
            }
            info.coverUrl = item.coverUrl
            info.name = item.dramaName
            val content: KsDramaContent = KsDramaContent()
            content.info = info
            val progress: DramaProgress = DramaProgress()
            progress.dramaSourceType = 2
            progress.gzksDrama = content
            pagerItems.add(progress)
        }
        refreshPager()
    }

    /**
     * 检查是否需要广告
     */
    private fun checkNeedAd(callback: (Boolean) -> Unit) {
        // Only isHasData is passed on; operateMode is ignored here, so the icon and the click
        // choice depend on that flag alone.
        OperateModeUtil.getInstance().isQuickReceiveMode { isHasData, operateMode ->
            callback(isHasData)
        }
    }

    /**
     * 通知结果回调
     */
    fun notifyListener(success: Boolean) {
        listener?.onResult(this, success)
    }

    /**
     * 前往观看
     */
    fun goToWatch() {
        // With source type 1 it opens DramaPlayActivity for the drama at currentIndex with a
        // 1-based index and reports true, or reports false if the index is past the list; any
        // other source type calls onSkip and reports false. The navigation bar color is restored
        // in every case.
        DataCenter.instance.dramaSourceType { sourceType ->
            var watched = true
            if (sourceType == 1) {
                if (currentIndex < dramaItems.size) {
                    val drama = dramaItems[currentIndex]
                    val dramaId = drama.dramaId
                    val source: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val index = currentIndex + 1
                    DramaPlayActivity.openDramaPlay(dramaId, source, index, "", context)
                } else {
                    watched = false
                }
            } else {
                if (listener != null) {
                    listener!!.onSkip()
                }
                watched = false
            }
            val context = context
            if (context is Activity) {
                BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_ffffff))
            }
            notifyListener(watched)
        }
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // An empty recommendation list logs and reports a false result without building the pager;
        // a non-empty list replaces dramaItems and collects ids in list order.
        DataCenter.instance.getNewUserRecommend { recommendList ->
            if (recommendList.isNotEmpty()) {
                dramaItems.clear()
                dramaItems.addAll(recommendList)
                val mutableList: MutableList<String> = ArrayList<String>()
                val iterator = recommendList.iterator()
                var positionIndex = 0
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val dramaId = item.dramaId
                    mutableList.add(dramaId)
                    // When several items have center set to 1, the last one wins; when none does,
                    // initialPosition keeps its previous value.
                    if (item.center == 1) {
                        initialPosition = positionIndex
                    }
                    positionIndex += 1
                }
                DataCenter.instance.dramaSourceType { sourceType ->
                    if (sourceType == 1) {
                        // For source type 1, details are fetched by id; an empty result leaves
                        // pagerItems as it was, but the pager is still built.
                        DataCenter.instance.requestDramaDetail(mutableList) { detailList ->
                            if (!detailList.isEmpty()) {
                                pagerItems.clear()
                                pagerItems.addAll(detailList)
                            }
                            refreshPager()
                        }
                    } else {
                        // Other source types convert dramaItems locally, with the same rule that
                        // an empty conversion leaves pagerItems unchanged.
                        val convertAll = DramaTagStyler.convertAll(sourceType, dramaItems)
                        if (!convertAll.isEmpty()) {
                            pagerItems.clear()
                            pagerItems.addAll(convertAll)
                        }
                        refreshPager()
                    }
                    // noDescription is true only when every recommendation text is empty; for
                    // source type 1 a detail description in pagerItems, as it stands when this
                    // line runs, turns it false.
                    var noDescription = recommendList.all { drama: RecommendDrama -> TextUtils.isEmpty(drama.recommendation) }
                    if (sourceType == 1 && noDescription && pagerItems.any { progress: DramaProgress ->
                            !TextUtils.isEmpty(progress.gzdpDrama?.description)
                        }) {
                        noDescription = false
                    }
                    freeGetBtnView?.let { btnView ->
                        val layoutParams = btnView.layoutParams
                        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                        // The button sits directly under the pager when no page will show a
                        // description, and 20dp lower otherwise.
                        marginLayoutParams.topMargin = if (noDescription) 0 else DimenUtils.getDimen(R.dimen.gz_dp_20)
                        btnView.layoutParams = marginLayoutParams
                    }
                }
            } else {
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                listener?.onResult(this, false)
            }
        }
    }

    /**
     * 初始化短剧广告
     */
    private fun initDramaAd() {
        // Creates an AdLoader2 unless quick mode has data with operate mode 1002; it does not
        // start a load.
        OperateModeUtil.getInstance().isQuickReceiveMode { isHasData, operateMode ->
            if (!isHasData || operateMode != 1002) {
                val requestInfo = RequestInfo()
                requestInfo.activity = getActivity()
                requestInfo.pageId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                adLoader = AdLoader2(requestInfo)
            }
        }
    }

    /**
     * 展示广告
     */
    private fun showDramaA() {
        // The current page's DramaProgress is handed to DataCenter before either ad path starts;
        // this is skipped when pagerItems has no entry for currentIndex.
        if (pagerItems.size > currentIndex) {
            DataCenter.instance.setPendingCallback(pagerItems[currentIndex])
        }
        OperateModeUtil.getInstance().isQuickReceiveMode { isHasData, operateMode ->
            if (isHasData && operateMode == 1002) {
                val request = ACompareLoadCenter.LoadRequest()
                val scenes: MutableList<String> = mutableListOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                request.urls = scenes
                request.activity = getActivity()
                request.listener = object : RequestCallback() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // On load, ACompareLoadCenter is told to start the request and then drop
                        // its registration.
                        resetAdState()
                        ACompareLoadCenter.instance.start(request)
                        ACompareLoadCenter.instance.unregister(request)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        resetAdState()
                        goToWatch()
                    }

                    override fun onAdFailed(s: String?) {
                        super.onAdFailed(s)
                        LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s)
                        resetAdState()
                        goToWatch()
                    }

                }
                // Registration hands the request to ACompareLoadCenter; the callbacks above drive
                // what happens next.
                ACompareLoadCenter.instance.register(request)
            } else {
                val requestInfo = RequestInfo()
                requestInfo.activity = getActivity()
                requestInfo.pageId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                adLoader = AdLoader2(requestInfo)
                // A second tap while a load is pending fails compareAndSet, so no second dialog
                // timer or load is started.
                if (adRequested.compareAndSet(false, true)) {
                    scheduleLoadingDialog()
                    val loader = adLoader!!
                    loader.setAdListener(object : RequestCallback() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            resetAdState()
                            // resetAdState runs before show, which cancels the pending dialog or
                            // dismisses a visible one so the ad is not covered.
                            loader.show(getActivity())
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            resetAdState()
                            goToWatch()
                        }

                        override fun onAdFailed(s: String?) {
                            super.onAdFailed(s)
                            LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s)
                            resetAdState()
                            goToWatch()
                        }

                        override fun onAdShowed() {
                            super.onAdShowed()
                        }
                    })
                    loader.loadAd()
                }
            }
        }
    }

    /**
     * 点击事件处理
     */
    @SensorsDataInstrumented
    private fun onRootClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 点击事件处理
     */
    @SensorsDataInstrumented
    private fun onWatchClick(fragment: NewUserTipView, view: View) {
        // The argument is the view itself; progress falls back to null when pagerItems is shorter
        // than currentIndex needs.
        val progress = if (fragment.currentIndex < fragment.pagerItems.size) fragment.pagerItems[fragment.currentIndex] else null
        DramaEventTracker.trackPopupAction(progress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), fragment.currentIndex + 1, "", StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        PopEventTracker.trackPopButtonEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), progress)

        fragment.checkNeedAd { needAd ->
            if (needAd) {
                fragment.showDramaA()
            } else {
                fragment.goToWatch()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The timer and dialog are released here; adRequested is left as it is.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    fun getListener(): TipListener? {
        return listener
    }

    /**
     * The first listener set triggers the data request; once dramaItems is filled, setting a
     * listener again only reports false.
     */
    fun setListener(tipListener: TipListener?) {
        this.listener = tipListener
        if (dramaItems.isEmpty()) {
            requestData()
        } else {
            notifyListener(false)
        }
    }

    /**
     * Binds one carousel page from a recommendation and its optional DramaProgress, and toggles
     * the cover background that marks the selected page.
     */
    class NewUserTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverBgV by lazy { itemView.findViewById<View>(R.id.cover_bg_v) }
        private val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        private val descTv by lazy { itemView.findViewById<TextView>(R.id.desc_tv) }

        /**
         * The cover comes from gzdpDrama for source type 1 and from gzksDrama's info otherwise;
         * with a null progress no image is loaded.
         */
        fun onBind(item: RecommendDrama, dramaProgress: DramaProgress?) {
            val progress = dramaProgress
            if (progress != null) {
                if (progress.dramaSourceType == 1) {
                    ImageLoadUtils.loadImage(itemView.context, coverRiv, progress.gzdpDrama?.coverImage ?: "")
                } else {
                    ImageLoadUtils.loadImage(itemView.context, coverRiv, progress.gzksDrama?.info?.coverUrl ?: "")
                }
            }

            // The recommendation text is preferred; for source type 1 the detail description is
            // used instead, and when both are empty the text view is hidden.
            val recommendation = if (!TextUtils.isEmpty(item.recommendation)) {
                item.recommendation ?: ""
            } else if (progress?.dramaSourceType == 1 && !TextUtils.isEmpty(progress.gzdpDrama?.description)) {
                progress.gzdpDrama?.description ?: ""
            } else {
                ""
            }
            descTv?.let {
                if (!TextUtils.isEmpty(recommendation)) {
                    it.text = recommendation
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        /**
         * INVISIBLE keeps the background's space in the layout, so selecting a page does not shift
         * it.
         */
        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }
    }

    /**
     * onLoading fires when the pager is built, onResult carries the final outcome, and onSkip
     * fires when the source type does not play in-app.
     */
    interface TipListener {
        fun onSkip()

        fun onLoading(view: View)

        fun onResult(view: View, success: Boolean)
    }

    /**
     * Scales pages between 0.7 at one page away and 1.0 at the centre, pivoting on the edge facing
     * the centre so neighbours shrink towards it.
     */
    class ViewPagerTransformer : ViewPager2.PageTransformer {

        private val mMinScale = 0.7f
        private val mDefaultScale = 1.0f

        /**
         * Worked values: at position -0.5 the scale is 0.7 + 0.3 × 0.5 = 0.85 with the pivot on
         * the right edge; at 0.25 it is 0.7 + 0.3 × 0.75 = 0.925 with the pivot on the left;
         * position 0 takes the second branch and gives 1.0.
         */
        override fun transformPage(page: View, position: Float) {
            val width = page.width
            page.pivotY = (page.height / 2).toFloat()
            page.pivotX = (width / 2).toFloat()

            // Pages more than one width to the left stay at the minimum scale, pivoted on their
            // right edge.
            if (position < -1) {
                page.scaleX = mMinScale
                page.scaleY = mMinScale
                page.pivotX = width.toFloat()
            } else if (position <= 1) {
                // [-1,1]
                if (position < 0) {
                    // Page0缩小
                    val factor = mMinScale + (mDefaultScale - mMinScale) * (1 + position)
                    page.scaleX = factor
                    page.scaleY = factor
                    page.pivotX = width.toFloat()
                } else {
                    // Page1放大
                    val factor = mMinScale + (mDefaultScale - mMinScale) * (1 - position)
                    page.scaleX = factor
                    page.scaleY = factor
                    page.pivotX = 0f
                }
            } else {
                // Pages more than one width to the right stay at the minimum scale, pivoted on
                // their left edge.
                page.pivotX = 0f
                page.scaleX = mMinScale
                page.scaleY = mMinScale
            }
        }
    }
}
