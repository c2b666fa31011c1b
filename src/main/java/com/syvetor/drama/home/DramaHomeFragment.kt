/*
 * Builds a drama home screen: a pull-to-refresh page with balance, user level and avatar, a
 * horizontal strip of recently watched dramas, and a tab bar tied to a ViewPager2 that shows one
 * detail fragment per drama category. The fragment only sends requests to its DramaHomePresenter
 * and reacts in the *Callback methods, which refill the lists recentWatchList and
 * dramaListByHeatList and update views. onViewCreated registers with EventBus, binds listeners,
 * shows the loading view and requests user mode and categories. onResume then re-requests balance,
 * history, user info and level, and forwards onResume to the tracked view holders. A pull refresh
 * sets isRefresh so that a later callback can end the refresh animation.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceBrandUtils
import unnamed.DramaEventTracker
import unnamed.DramaHomeEventHandler
import unnamed.DramaTrackUtils
import unnamed.GlideRequests

class DramaHomeFragment: BasePresenterFragment<DramaHomePresenter>(), DramaHomeView,
    LoadingView {

    private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Views are found lazily through `view`, so each delegate must first be read after
     * onViewCreated. Whatever the first read returns, null included, is kept for the life of this
     * fragment instance.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }

    private val searchLl: LinearLayout? by lazy {
        view?.findViewById<LinearLayout>(R.id.search_ll)
    }
    private val amountTv: TextView? by lazy {
        view?.findViewById(R.id.amount_tv)
    }
    private val recentWatchTitleTv: TextView? by lazy {
        view?.findViewById(R.id.recent_watch_title_tv)
    }
    private val recentWatchRecyclerView: RecyclerView? by lazy {
        view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view)
    }
    private val dramaViewPager: ViewPager2? by lazy {
        view?.findViewById<ViewPager2>(R.id.drama_view_pager)
    }
    private val tabLayout: TabLayout? by lazy {
        view?.findViewById<TabLayout>(R.id.drama_tab_layout)
    }

    private val withdrawTv: TextView? by lazy {
        view?.findViewById(R.id.withdraw_tv)
    }

    /**
     * Built in initRecentWatchRecyclerView; while it is still null, the item notifications in
     * dramaListHistoryCallback are skipped.
     */
    private var recentWatchAdapter: RecyclerView.Adapter<RecentWatchHolder>? = null

    private val pageLoadingView: View? by lazy {
        view?.findViewById(R.id.page_loading)
    }

    private val userLevelCl: ViewGroup? by lazy {
        view?.findViewById(R.id.user_level_cl)
    }

    private val userHeadIv: ImageView? by lazy {
        view?.findViewById(R.id.user_head_iv)
    }

    private val userLevelNumTv: TextView? by lazy {
        view?.findViewById(R.id.user_level_num_tv)
    }

    /**
     * recentWatchList backs the recent strip adapter; dramaListByHeatList supplies both the pager
     * item count and the tab titles, so the two always have the same length.
     */
    private val recentWatchList: MutableList<DramaProgress> = mutableListOf()
    private val dramaListByHeatList: MutableList<DramaCategory> = mutableListOf()
    /**
     * Read by getCacheFragment before it creates a new detail fragment for a position.
     */
    private var fragments: HashMap<Int, DramaHomeDetailFragment> = hashMapOf()

    /**
     * Last scroll state seen, -1 before any scroll, so onScrollStop fires only on a change into
     * idle.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1
    /**
     * Holders currently created or bound in the recent strip; they receive onResume and
     * onScrollStop from this fragment.
     */
    private val pageItemViewHolder: MutableList<BaseViewHolder> = mutableListOf()

    /**
     * Pixel widths for the custom tab views: dp80 for the first tab, dp69 for middle tabs, dp49
     * for the last.
     */
    private val dp80 = DimenUtils.getDimen(R.dimen.gz_dp_80)
    private val dp69 = DimenUtils.getDimen(R.dimen.gz_dp_69)
    private val dp49 = DimenUtils.getDimen(R.dimen.gz_dp_49)
    /**
     * True only between a pull refresh and the next callback that runs checkRefresh.
     */
    private var isRefresh = false

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_fragment
    }

    /**
     * Runs on every return to the page, including the first show after onViewCreated, so balance,
     * history, user info and level are requested again each time.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        //页面回显数据刷新
        presenter.requestBalanceInfo()
        presenter.requestDramaListHistory()
        presenter.loadUserInfo(true)
        presenter.checkAndRefreshUserLevel()

        for (holder in pageItemViewHolder) {
            holder.onResume()
        }
    }

    /**
     * initView runs before showLoading and requestData so that listeners and the recent adapter
     * exist before any callback can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        requestData()
    }

    /**
     * Paired with the register call in onViewCreated; EventBus throws if the same subscriber
     * registers twice, so each view lifetime must unregister here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any DramaHomeEventHandler posted on the bus triggers a balance reload on the main thread;
     * the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: DramaHomeEventHandler) {
        presenter?.requestBalanceInfo()
    }

    private fun initView() {
        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // A pull repeats the same two requests as the first load and marks the refresh so a
        // callback can close it.
        refreshLayout?.setOnRefreshListener{
            requestData()
            isRefresh = true
        }
        searchLl?.setOnClickListener {
            DramaTrackUtils.trackPageView()
            activity?.let { it1 -> DramaSearchActivity.startActivity(it1) }
        }
        // On a primary-channel device whose configured channel equals one fixed value, the click
        // is only logged; in every other case it asks the presenter to bind the user.
        userLevelCl?.setOnClickListener {
            val fragmentActivity = activity
            if(fragmentActivity != null){
                val channel = ComponentManager.getInstance().getProvider().getConfig().getChannel()
                if (DeviceBrandUtils.isPrimaryChannel(fragmentActivity)
                    && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == channel
                ) {
                    LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    return@setOnClickListener
                }
            }
            presenter.bindUser()
        }
        // Opens the withdraw route only after DataCenter hands the user mode to its callback.
        withdrawTv?.setOnClickListener {
            DataCenter.getInstance().userMode { userMode ->
                if (DataCenter.getInstance().isWithdrawVersion(userMode)) {
                    DramaRouterPath.jumpToWithDraw(activity)
                } else {
                    DramaRouterPath.jumpToWithDraw(activity)
                }
            }
        }
        initRecentWatchRecyclerView()
    }

    /**
     * User mode comes back through userModeCallback and the category list through
     * allDramaListByHeatTypeCallback.
     */
    private fun requestData() {
        //请求用户模式
        presenter.requestUserMode()
        //请求短剧列表
        presenter.requestAllDramaListByHeatTypeForHome()
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    /**
     * Called by three callbacks; the first one after a pull ends the refresh animation and clears
     * the flag, so later ones do nothing.
     */
    private fun checkRefresh() {
        if(isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Replaces the category list before building tabs and pager, which read it. Only this callback
     * hides the loading view, so it stays up until categories arrive.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaCategory>) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        checkRefresh()
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()
        hideLoading()
    }

    override fun balanceInfoCallback(balanceInfo: UserInfoResponse.BalanceInfo) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        checkRefresh()
        amountTv?.text = balanceInfo.showBalance
    }

    /**
     * If both lists start with the same dramaId and currentEpisode, the update is skipped, even
     * when later items differ.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaProgress>) {
        LogUtils.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        checkRefresh()
        if (dramaList.isNotEmpty() && recentWatchList.size > 0) {
            if (recentWatchList[0].gzdpDrama.dramaId == dramaList[0].gzdpDrama.dramaId
                    && recentWatchList[0].gzdpDrama.currentEpisode == dramaList[0].gzdpDrama.currentEpisode) {
                //如果第一条数据相同，则没必要刷新
                return
            }
        }

        // Removal and insertion are notified as ranges: with 3 old items and 5 new ones this sends
        // removed(0, 3) then inserted(0, 5). An empty new list clears the strip and hides it
        // together with its title.
        if (recentWatchList.isNotEmpty()) {
            val originSize = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, originSize)
        }
        val updateSize = dramaList.size
        if (updateSize != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, updateSize)
        }

        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * The user level area is shown only when DataCenter reports the withdraw version for this
     * mode.
     */
    override fun userModeCallback(userMode: String?) {
        if (!DataCenter.getInstance().isWithdrawVersion(userMode)) {
            userLevelCl?.visibility = View.GONE //非提现版，隐藏用户等级
        } else {
            userLevelCl?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the fragment already in the map for this position, or else a new one for the
     * category name at that position. A new fragment is handed the whole category list, not just
     * its own entry. Position must be below dramaListByHeatList.size.
     */
    private fun getCacheFragment(position: Int) : Fragment {
        var fragment = fragments[position]
        if (fragment == null) {
            val dramaCategory = dramaListByHeatList[position].name
            fragment = DramaHomeDetailFragment.newInstance(dramaCategory)
            fragment.dramaList = dramaListByHeatList
        }
        return fragment
    }

    private fun initTabLayout() {
        if (tabLayout != null) {
            for(i in dramaListByHeatList.indices){
                val tab = tabLayout!!.newTab()
                tab.view.setOnLongClickListener {
                    true
                }
                tab.view.setOnClickListener { }
                tabLayout!!.addTab(tab)
            }
        }


        dramaViewPager?.apply {
            // Keeps one page on each side of the current page created.
            offscreenPageLimit = 1;
            // Passing this fragment makes the adapter use its child fragment manager and
            // lifecycle, so page fragments live and die with this fragment.
            setAdapter(object : FragmentStateAdapter(this@DramaHomeFragment) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            })
        }

        if (tabLayout != null && dramaViewPager != null) {
            TabLayoutMediator(
                tabLayout!!, dramaViewPager!!,
                object : TabLayoutMediator.TabConfigurationStrategy {

                    // For 4 categories: position 0 is left-aligned with width dp80 and a visible
                    // line, position 3 is right-aligned with width dp49 and a hidden line, and
                    // positions 1 and 2 are centered with width dp69. With a single category,
                    // position 0 takes the first branch.
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = dramaListByHeatList[position].name
                        tab.setCustomView(R.layout.gz_drama_home_tab)
                        if (tab.customView != null) {
                            // The cast below needs tab_content's parent in gz_drama_home_tab to be
                            // a FrameLayout; any other parent throws ClassCastException.
                            val tabContent =
                                tab.customView!!.findViewById<RelativeLayout>(R.id.tab_content)!!
                            // This `line` view is set by position here, separately from the
                            // `under_line` view that updateTabTextView sets by selection.
                            val underLine =
                                tab.customView!!.findViewById<View>(R.id.line)!!



                            // first tab sits left, last tab sits right, others are centered
                            if (position == 0) {
                                val layoutParams =  tabContent.layoutParams
                                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                tab.customView!!.layoutParams.width = dp80
                                underLine.visibility = View.VISIBLE
                            } else if (position == dramaListByHeatList.size - 1) {
                                val layoutParams =  tabContent.layoutParams
                                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                                tab.customView!!.layoutParams.width = dp49
                                underLine.visibility = View.INVISIBLE
                            } else {
                                val layoutParams =  tabContent.layoutParams
                                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER or Gravity.CENTER_VERTICAL

                                tab.customView!!.layoutParams.width = dp69
                                underLine.visibility = View.VISIBLE
                            }
                            tab.customView!!.requestLayout()
                        }

                        // Position 0 gets the selected style at setup because the pager starts on
                        // the first page.
                        updateTabTextView(tab, position == 0)

                    }
                }
            ).attach()

            // Restyles tabs as selection moves; reselecting the current tab changes nothing.
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        updateTabTextView(tab, true)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        updateTabTextView(tab, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * The custom view must contain android.R.id.text1 and under_line, or the !! lookups throw.
     * Selected tabs get bold text and a visible underline; unselected tabs get normal text and an
     * invisible one.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (tab.customView != null) {
            if (isSelect) {
                val textView =
                    tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                val underLine =
                    tab.customView!!.findViewById<View>(R.id.under_line)!!
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                val textView =
                    tab.customView!!.findViewById<TextView>(android.R.id.text1)!!
                val underLine =
                    tab.customView!!.findViewById<View>(R.id.under_line)!!
                underLine.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.apply {
            // The strip scrolls horizontally, and items are laid out from the start, not reversed.
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            recentWatchAdapter = object : RecyclerView.Adapter<RecentWatchHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecentWatchHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.gz_drama_holder_recent_watch,
                            parent,
                            false
                        )
                    val recentWatchHolder = RecentWatchHolder(view)
                    // Each new holder is tracked at once and given its RecyclerView.
                    pageItemViewHolder.add(recentWatchHolder)
                    recentWatchHolder.recyclerView = this@apply
                    return recentWatchHolder
                }

                override fun onViewRecycled(holder: RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    // A recycled holder stops receiving onResume and onScrollStop.
                    pageItemViewHolder.remove(holder)
                }

                override fun getItemCount(): Int {
                    return recentWatchList.size
                }

                override fun onBindViewHolder(holder: RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // Removing before adding keeps a rebound holder in the list only once.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // A fling sends DRAGGING, then SETTLING, then IDLE, and calls onScrollStop
                    // once; an IDLE that follows IDLE calls nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        for (holder in pageItemViewHolder) {
                            holder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })

            adapter = recentWatchAdapter

            // Declares that the strip's own size does not change with its adapter contents.
            setHasFixedSize(true)

            val deviationDp8 = DimenUtils.getDimen(R.dimen.gz_dp_8)
            val deviationDp12 = DimenUtils.getDimen(R.dimen.gz_dp_12)
            addItemDecoration(SpaceItemDecoration(deviationDp8, deviationDp12, deviationDp8))
        }
    }

    /**
     * Binds one DramaProgress into a recent-watch cell and labels it for tracking with a module
     * name and a 1-based order.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {

        val coverRiv: ImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }

        val titleTv: TextView? by lazy {
            itemView.findViewById(R.id.title_tv)
        }

        val watchedNoTv: TextView? by lazy {
            itemView.findViewById(R.id.watched_no_tv)
        }

        val totalNoTv: TextView? by lazy {
            itemView.findViewById(R.id.total_no_tv)
        }

        @SuppressLint("")
        override fun onBind(progress: DramaProgress, position: Int) {
            super.onBind(progress, position)
            moduleName = (StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Tracking order is 1-based: position 0 becomes 1.
            moduleOrder = (position + 1)
            ImageLoadUtils.loadImage(itemView.context, coverRiv, progress.gzdpDrama.coverImage)
            titleTv?.text = progress.gzdpDrama.title
            // The watched count is a fixed prefix followed by lastViewNo; the total shows
            // totalEpisodes with nothing added.
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${progress.lastViewNo}"
            totalNoTv?.text = "${progress.gzdpDrama.totalEpisodes}"
            itemView.tag = position
            // Each click first records the tracking event with the 1-based position, then opens
            // playback.
            itemView.setOnClickListener {
                val pageName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                DramaEventTracker.trackEvent2(
                    progress,
                    pageName,
                    position + 1
                )
                onItemClick(it, progress, position)
            }
        }
        /**
         * Opens playback with the dramaId as a string, the same 1-based position and an empty
         * string argument; a null view does nothing.
         */
        private fun onItemClick(v: View?, progress: DramaProgress, position: Int) {
            v?.let {
                DramaPlayActivity.openDramaPlay("${progress.gzdpDrama.dramaId}",
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1, "",
                    itemView.context)
            }
        }

    }

    /**
     * Adds refreshLayout's top within its parent to the title's top within its parent, with 0 for
     * any missing view. For example, 100 + 240 gives 340.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

    /**
     * A null or empty URL shows the default avatar; otherwise Glide loads the URL cropped to a
     * circle.
     */
    override fun userBindInfoCallback(userIconUrl: String?) {
        if(userIconUrl.isNullOrEmpty()) {
            userHeadIv?.setImageResource(R.drawable.drama_user_head_default_icon)
        } else {
            userHeadIv?.run {
                GlideRequests.getRequestManager(context!!)
                    .load(userIconUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(this)
            }
        }
    }

    override fun userLevelCallback(userLevel: Int) {
        userLevelNumTv?.text = userLevel.toString()
    }
    /**
     * Sets the presenter field and points its callback at this fragment, so the presenter's
     * results reach the *Callback methods above.
     */
    override fun newBasePresenter(): DramaHomePresenter {
        presenter = DramaHomePresenter()
        presenter.callback = this
        return presenter
    }

}
