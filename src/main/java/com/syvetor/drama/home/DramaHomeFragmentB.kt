/*
 * Drives a home screen with a pull-to-refresh layout, a horizontal recent-watch list and a row of
 * category tabs, each tab backed by a pager page. On view creation it configures the views, shows
 * the page loader and asks the presenter for categories. The presenter answers through the
 * DramaHomeView callbacks: allDramaListByHeatTypeCallback fills the category list, builds the tabs
 * and pager, and hides the loader. Every onResume requests watch history, and
 * dramaListHistoryCallback replaces the recent list. Both data callbacks call checkRefresh, which
 * ends a pull-to-refresh through the shared isRefresh flag.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.play.DramaBalanceView
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.DramaEventTracker
import unnamed.DramaTrackUtils
import unnamed.StatusBarHelper2

class DramaHomeFragmentB : BasePresenterFragment<DramaHomePresenter>(), DramaHomeView, LoadingView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Each lazy lookup reads the fragment's view on first access and caches the result, null
     * included, so these fields must not be touched before onCreateView has produced the view.
     */
    private val mRefreshLayout by lazy { view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout) }
    private val mSearchIconV by lazy { view?.findViewById<View>(R.id.search_icon_v) }
    private val mRecentWatchTitleTv by lazy { view?.findViewById<TextView>(R.id.recent_watch_title_tv) }
    private val mRecentWatchRecyclerView by lazy { view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view) }
    private val mDramaViewPager by lazy { view?.findViewById<ViewPager2>(R.id.drama_view_pager) }
    private val mTabLayout by lazy { view?.findViewById<TabLayout>(R.id.drama_tab_layout) }
    private val mPageLoadingView by lazy { view?.findViewById<View>(R.id.page_loading) }
    private val mDramaBalanceView by lazy { view?.findViewById<DramaBalanceView>(R.id.drama_balance_view) }

    /**
     * Backing list for the recent-watch adapter; it is changed only in dramaListHistoryCallback,
     * which sends matching notify calls.
     */
    private val mRecentWatchList = mutableListOf<DramaProgress>()
    /**
     * Category list shared by the tabs, the pager adapter's item count and each detail fragment,
     * which receives this same list instance.
     */
    private val mDramaListByHeatList = mutableListOf<DramaCategory>()
    private var mFragments = hashMapOf<Int, DramaHomeDetailFragmentB>()

    private val DP_73 = DimenUtils.getDimen(R.dimen.gz_dp_73)
    private val DP_56 = DimenUtils.getDimen(R.dimen.gz_dp_56)
    private val DP_49 = DimenUtils.getDimen(R.dimen.gz_dp_49)

    override fun showLoading() {
        mPageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mPageLoadingView?.visibility = View.GONE
    }


    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_fragment_b
    }

    override fun newBasePresenter(): DramaHomePresenter {
        // Registering this fragment as the callback lets the presenter deliver its results to the
        // DramaHomeView methods below.
        presenter = DramaHomePresenter()
        presenter.callback = this
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before the request so the callbacks find the adapter and layouts ready.
        initView()

        // The loader stays visible until allDramaListByHeatTypeCallback calls hideLoading.
        showLoading()

        requestData()

        UserUtil.isWithdrawGuideTestGroup { }

    }

    private fun initView() {
        mRefreshLayout?.setRefreshHeader(ClassicsHeader(context))
        mRefreshLayout?.setOnRefreshListener {
            requestData()
            // Marks this load as a pull-to-refresh so that checkRefresh closes the refresh header
            // when a callback arrives.
            isRefresh = true
        }
        mSearchIconV?.setOnClickListener {
            DramaTrackUtils.trackPageView()
            activity?.let { activity ->
                DramaSearchActivity.startActivity(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initRecentWatchRecyclerView()

        // Adds the status bar height to the top margin so the balance view sits below the status
        // bar.
        mDramaBalanceView?.let {
            (it.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                StatusBarHelper2.getStatusBarHeight(resources)
            it.requestLayout()
        }
    }

    private fun initRecentWatchRecyclerView() {
        mRecentWatchRecyclerView?.let { recentRvc ->

            recentRvc.layoutManager =
                LinearLayoutManager(recentRvc.context, LinearLayoutManager.HORIZONTAL, false)

            // Holders are added to pageItemViewHolder when created and on each bind, and removed
            // when recycled, so the list holds the holders that are currently in use. These
            // holders get the onResume and scroll-stop events.
            mRecentWatchAdapter = object : RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>() {
                override fun getItemCount(): Int {
                    return mRecentWatchList.size
                }

                override fun onBindViewHolder(holder: DramaHomeFragment.RecentWatchHolder, position: Int) {
                    holder.onBind(mRecentWatchList[position], position)
                    // Removing before adding keeps each holder in the list only once when it is
                    // bound again.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaHomeFragment.RecentWatchHolder {
                    return DramaHomeFragment.RecentWatchHolder(LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_recent_watch, parent, false)).also { it ->
                        pageItemViewHolder.add(it)
                        it.recyclerView = recentRvc
                    }
                }

                override fun onViewRecycled(holder: DramaHomeFragment.RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }
            recentRvc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // onScrollStop fires only when the list comes to rest after a drag or fling.
                    // Because the last state starts at -1, the first IDLE report also counts as a
                    // stop.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        pageItemViewHolder.forEach { viewHolder ->
                            viewHolder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            recentRvc.adapter = mRecentWatchAdapter
            // Item changes do not resize the RecyclerView, so it can skip a relayout of itself on
            // each notify call.
            recentRvc.setHasFixedSize(true)
            val spaceRecent = DimenUtils.getDimen(R.dimen.gz_dp_8)
            // The same 8dp spacing is passed as the first and third arguments, and 12dp as the
            // middle one.
            recentRvc.addItemDecoration(SpaceItemDecoration(spaceRecent, DimenUtils.getDimen(R.dimen.gz_dp_12), spaceRecent))
        }

    }
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    /**
     * -1 is not a RecyclerView scroll state, so no real state equals it before the first change.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1
    private var mRecentWatchAdapter: RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>? =
        null

    private fun requestData() {
        presenter.requestAllDramaListByHeatTypeForHome()
    }

    /**
     * History is requested on every resume, so the recent list picks up dramas watched on other
     * screens. Tracked holders are resumed and the balance view is refreshed.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        presenter.requestDramaListHistory()
        pageItemViewHolder.forEach {
            it.onResume()
        }
        mDramaBalanceView?.refresh()
    }


    override fun getDramaDataTop(): Int {
        // Sums the refresh layout's top within its parent and the title's top within its own
        // parent. For example, 0 + 120 gives 120.
        return (mRefreshLayout?.top ?: 0) + (mRecentWatchTitleTv?.top ?: 0)
    }

    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaCategory>) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Ends a pending pull-to-refresh even though the history request may not have answered
        // yet.
        checkRefresh()
        mDramaListByHeatList.clear()
        mDramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()
        hideLoading()
    }
    /**
     * Creates one tab per category, gives the pager a FragmentStateAdapter over the same list and
     * links the two with TabLayoutMediator. The tabs share the spare width when there are five or
     * fewer categories and otherwise get fixed widths.
     */
    private fun initTabLayout() {
        mTabLayout?.let { tab ->
            for (i in 0 until mDramaListByHeatList.size) {
                val tabMine = tab.newTab()
                // Consuming the long click stops any default long-press action on the tab view.
                tabMine.view.setOnLongClickListener {
                    true
                }
                tabMine.view.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                tab.addTab(tabMine)
            }
        }
        mDramaViewPager?.let { viewPager ->
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return mDramaListByHeatList.size
                }

            }
        }

        if (mTabLayout != null && mDramaViewPager != null) {
            val dramaCategorySize = mDramaListByHeatList.size
            val tabLayoutW = (mTabLayout?.width ?: 0)
            var perLeftMargin = 0
            var totalTextW = 0f
            // For five or fewer categories, the tab names are measured at 15dp, and the width left
            // over is split evenly. For example, a 1000px layout with four names totalling 400px
            // gives (1000 - 400) / 4 = 150px per tab.
            if (dramaCategorySize <= 5) {
                val paint = TextPaint()
                paint.textSize = DimenUtils.getDimen(R.dimen.gz_dp_15).toFloat()
                mDramaListByHeatList.forEach {
                    totalTextW += paint.measureText(it.name)
                }
                // If the TabLayout has not been laid out yet, its width is 0 and the result is
                // negative, so the check in onConfigureTab falls back to fixed widths.
                perLeftMargin = if (dramaCategorySize > 0) ((tabLayoutW - totalTextW) / dramaCategorySize).toInt() else 0
            }
            TabLayoutMediator(mTabLayout!!, mDramaViewPager!!, object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = mDramaListByHeatList[position].name
                    tab.setCustomView(R.layout.gz_drama_home_tab)
                    tab.customView?.let {
                        val textView = it.findViewById<RelativeLayout>(R.id.tab_content)!!
                        val line = it.findViewById<View>(R.id.line)!!
                        // The R.id.line view is always hidden. Selection is shown through the
                        // under_line view in updateTabTextView.
                        line.visibility = View.GONE
                        if (dramaCategorySize <= 5 && perLeftMargin > 0 && totalTextW > 0) {
                            // The first tab gets no left margin, so the computed gap sits only
                            // between tabs.
                            if (position == 0) {
                                (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            } else {
                                (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    leftMargin = perLeftMargin
                                }
                            }
                        } else {
                            if (position == 0) {
                                (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    // In the fixed-width mode, the first tab is DP_73 wide with
                                    // its text on the left, and the others are DP_56 wide with
                                    // centred text.
                                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                }
                                it.layoutParams.width = DP_73
                            } else {
                                (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    gravity = Gravity.CENTER
                                }
                                it.layoutParams.width = DP_56
                            }
                        }
                        it.requestLayout()
                    }

                    // Position 0 is styled as selected because the pager starts on the first page.
                    // After that, the listener below keeps the style in step with selection.
                    updateTabTextView(tab, position == 0)
                }
            }).attach()

            mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, true)
                    }
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

    }

    private fun getCacheFragment(position: Int): Fragment {
        // Returns the fragment stored for this position if one exists. Otherwise it creates a
        // fragment from the category name and position and hands it the full category list.
        var fragment: DramaHomeDetailFragmentB? = mFragments[position]
        if (fragment == null) {
            val categoryName = mDramaListByHeatList[position].name
            fragment = DramaHomeDetailFragmentB.newInstance(categoryName, position)
            fragment.dramaList = mDramaListByHeatList
        }

        return fragment
    }

    /**
     * Restyles a tab's custom view. Selected tabs are bold with the underline visible. Unselected
     * tabs use normal weight and hide the underline with INVISIBLE, which keeps its space so the
     * tab height does not change.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        tab.customView?.let {
            if (isSelect) {
                val textView = it.findViewById<TextView>(android.R.id.text1)!!
                val line = it.findViewById<View>(R.id.under_line)!!
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                line.visibility = View.VISIBLE
            } else {
                val textView = it.findViewById<TextView>(android.R.id.text1)!!
                it.findViewById<View>(R.id.under_line)!!.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    override fun dramaListHistoryCallback(dramaList: List<DramaProgress>) {
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        checkRefresh()
        // If the newest entry has the same drama id and type as the current first item, the update
        // is skipped and the list is left as it is. Other changes further down the list are not
        // applied in that case.
        if (dramaList.isNotEmpty() && mRecentWatchList.size > 0 && mRecentWatchList[0].gzdpDrama.dramaId == dramaList[0].gzdpDrama.dramaId &&
            mRecentWatchList[0].gzdpDrama.type == dramaList[0].gzdpDrama.type
        ) {
            return
        }
        if (mRecentWatchList.isNotEmpty()) {
            // The old size is saved before clearing because notifyItemRangeRemoved needs the count
            // of items that were removed.
            val startIndex = mRecentWatchList.size
            mRecentWatchList.clear()

            mRecentWatchAdapter?.notifyItemRangeRemoved(0, startIndex)
        }
        val size = dramaList.size
        if (size != 0) {
            mRecentWatchList.addAll(dramaList)
            mRecentWatchAdapter?.notifyItemRangeInserted(0, size)
        }
        // The title and list are shown only when there is history. An empty result hides both.
        if (mRecentWatchList.isEmpty()) {
            mRecentWatchTitleTv?.visibility = View.GONE
            mRecentWatchRecyclerView?.visibility = View.GONE
        } else {
            mRecentWatchTitleTv?.visibility = View.VISIBLE
            mRecentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }
    /**
     * Called by both data callbacks. It finishes the refresh animation only for pull-to-refresh
     * loads and then clears the flag, so the second callback does nothing.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            mRefreshLayout?.finishRefresh()
            isRefresh = false
        }

    }
    private var isRefresh = false

    /**
     * The presenter's user callbacks have no effect on this screen.
     */
    override fun userLevelCallback(userLevel: Int) {

    }

    override fun userModeCallback(userMode: String?) {
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
    }

    override fun balanceInfoCallback(balanceInfo: UserInfoResponse.BalanceInfo) {
    }

    /**
     * Binds one DramaProgress to the cover, title, watched-episode and total-episode views.
     * Tapping the item records an event and opens the player.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {

        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val watchedNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.watched_no_tv) }
        val totalNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(progress: DramaProgress, position: Int) {
            super.onBind(progress, position)
            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The module order is 1-based, so the first card reports 1. The same value is passed
            // to tracking and to the player.
            moduleOrder = position + 1
            ImageLoadUtils.loadImage(itemView.context, coverRiv, progress.gzdpDrama.coverImage)
            titleTv?.text = progress.gzdpDrama.title
            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + progress.lastViewNo + ""
            totalNoTv?.text = "" + progress.gzdpDrama.totalEpisodes + ""
            // The position is stored in the view's tag so other code can read it from the item
            // view.
            itemView.tag = position
            // A new listener is set on every bind, so each tap uses the progress for the current
            // binding rather than a recycled one.
            itemView.setOnClickListener {
                DramaEventTracker.trackEvent2(progress, StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
                if (it != null) {
                    // The player is opened with the drama id as a string, the 1-based position and
                    // an empty string argument.
                    DramaPlayActivity.openDramaPlay(
                        progress.gzdpDrama.dramaId.toString(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
