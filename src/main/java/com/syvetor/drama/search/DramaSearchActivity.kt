/*
 * Runs a search screen that shows one of three panels at a time: recommendations with search
 * history, live suggestions while typing, or search results. Typing goes through the text watcher
 * into setSearchKey and presenter.searchDramaTip, and the confirm button, history tags or the hint
 * start presenter.searchDramaResult. The presenter answers through the SearchCallback methods,
 * which fill the matching DramaSearchAdapter and call switchShow. curShowType records the visible
 * panel and decides which adapters get resume and scroll-stop events. isIgnoreInputChange lets
 * code set the input text and search without also asking for suggestions.
 */
package com.syvetor.drama.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.syvetor.basis.base.activity.TitleBarOptions
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.view.ScrollStateScrollView
import com.syvetor.drama.view.SearchFlowLayout
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DramaTrackUtils
import unnamed.MainThreadRunner

/**
 * Implements SearchCallback so that the presenter built in newBasePresenter can hand lists back to
 * this screen.
 */
class DramaSearchActivity : BasePresenterActivity2<DramaSearchPresenter>(), SearchCallback {
    private val TAG = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Starts at 0, which matches none of the SHOW_TYPE constants, so the first switchShow call in
     * initView always applies its layout instead of returning early.
     */
    private var curShowType = 0

    /**
     * Each view is looked up on first use, and the !! throws if the id is missing, so these are
     * only read once the layout from layoutResID is in place.
     */
    private val backV: View by lazy { findViewById<View>(R.id.back_v)!! }
    private val inputEt: EditText by lazy { findViewById<EditText>(R.id.input_et)!! }
    private val clearSearchKeyV: View by lazy { findViewById<View>(R.id.clear_search_key_v)!! }
    private val searchConfirmTv: TextView by lazy { findViewById<TextView>(R.id.search_confirm_tv)!! }
    private val recommendScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.recommend_scroll_view)!! }
    private val deleteRecordV: View by lazy { findViewById<View>(R.id.delete_record_v)!! }
    private val searchRecordEmptyTextTv: TextView by lazy { findViewById<TextView>(R.id.search_record_empty_text_tv)!! }
    private val searchRecordCfl: SearchFlowLayout by lazy { findViewById<SearchFlowLayout>(R.id.search_record_cfl)!! }
    private val guestYouLikeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.guest_you_like_recycler_view)!! }
    private val inputtingRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.inputting_recycler_view)!! }
    private val searchResultScrollView: ScrollStateScrollView by lazy { findViewById<ScrollStateScrollView>(R.id.search_result_scrollView)!! }
    private val searchResultNumberTv: TextView by lazy { findViewById<TextView>(R.id.search_result_number_tv)!! }
    private val searchResultRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.search_result_recycler_view)!! }
    private val allSeeRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.all_see_recycler_view)!! }
    private val noResultTv: TextView by lazy { findViewById<TextView>(R.id.no_result_tv)!! }

    /**
     * The current query, written only by setSearchKey from the text watcher; every
     * searchDramaResult call reads it, which is why those calls come after setText.
     */
    private var mSearchKey = ""

    override fun newBasePresenter(): DramaSearchPresenter {
        return DramaSearchPresenter(this)
    }

    // Set while the text is changed programmatically, so no tip search is triggered
    private var isIgnoreInputChange = AtomicBoolean(false)

    override fun titleBarOptions(): TitleBarOptions?  = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_search_activity
    }

    /**
     * Created on first show, and not cancelable, so the user cannot dismiss it; only hideLoading
     * closes it.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(this, R.color.color_000000).apply {
            setCancelable(false)
        }
    }

    /**
     * Any exception from show is swallowed, so a failed dialog never interrupts a search.
     */
    override fun showLoading() {
        try {
            loadingV2Dialog?.show()
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            loadingV2Dialog?.dismiss()
        } catch (e: Exception) {
        }
    }


    /**
     * Wires every listener and adapter first, then shows the recommend panel, and only then asks
     * the presenter for history and recommendations, so their callbacks find adapters already
     * attached.
     */
    override fun initView() {
        BarUtils.setNavBarColor(
            this,
            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
        (findViewById<ViewGroup>(R.id.root_rl))!!.setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        backV.setOnClickListener {
            finish()
        }
        initInputEditText()
        // setText runs the watcher at once, which hides this button and shows recommendations;
        // switchShow ignores a repeat of the panel that is already shown.
        clearSearchKeyV.setOnClickListener {
            inputEt.setText("")
            switchShow(SHOW_TYPE_RECOMMEND)
        }
        searchConfirmTv.setOnClickListener {
            // Needs text that is not only whitespace; mSearchKey already holds that text because
            // the watcher set it.
            if (inputEt.text?.isNotEmpty() == true && !inputEt.text.isBlank()) {
                KeyboardUtils.hideSoftInput(this)
                showLoading()
                presenter.searchDramaResult(
                    mSearchKey,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // The query is added to the history tags, and the whole tag list is saved only
                // when addTag returns true.
                MainThreadRunner.runInUIThread {
                    if (searchRecordCfl.addTag(mSearchKey)) {
                        presenter.saveSearchRecordsAsync(searchRecordCfl.getTagList())
                    }
                }
            } else {
                // Nothing typed: search for the hint text instead
                if (!TextUtils.isEmpty(inputEt.hint)) {
                    KeyboardUtils.hideSoftInput(this)
                    // With the flag set, the watcher still copies the hint into mSearchKey but
                    // returns before asking for suggestions, so the search below uses the hint as
                    // its query.
                    isIgnoreInputChange.set(true)
                    inputEt.setText(inputEt.hint)
                    presenter.searchDramaResult(
                        mSearchKey,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    isIgnoreInputChange.set(false)
                    showLoading()
                }
            }
        }
        // Hides the history and its delete button, clears the stored records and empties the tag
        // layout.
        deleteRecordV.setOnClickListener {
            showSearchRecordNoDataView(true)
            presenter.asyncClearRecords()
            searchRecordCfl.setTags(emptyList())
        }
        searchRecordCfl.setTagClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Same sequence as searching by hint: the tag text becomes mSearchKey through the
            // watcher, with no suggestion request.
            isIgnoreInputChange.set(true)
            inputEt.setText(it)
            presenter.searchDramaResult(
                mSearchKey,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            isIgnoreInputChange.set(false)
            showLoading()
        }
        initRecommendRecyclerView()
        initInputTipRecyclerView()
        initSearchResultRecyclerView()
        initScrollView()
        switchShow(SHOW_TYPE_RECOMMEND)

        presenter.loadSearchRecords()
        presenter.loadRecommendDramaList()
    }

    /**
     * Only adapters on the visible panel are told the screen resumed; the all-see list counts as
     * part of the search-result panel.
     */
    override fun onResume() {
        super.onResume()
        when (curShowType) {
            SHOW_TYPE_RECOMMEND -> {
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_INPUTTING -> {
                if (inputtingRecyclerView.adapter is DramaSearchAdapter) {
                    (inputtingRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
        }
    }

    /**
     * The recommend and result lists cannot scroll by themselves, so their scroll-stop events come
     * from the enclosing ScrollStateScrollViews.
     */
    private fun initScrollView() {
        recommendScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStop() {
                LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

            override fun onScrollStart() {
            }
        })
        searchResultScrollView.setOnScrollStateListener(object : ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStop() {
                LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

            override fun onScrollStart() {
            }
        })
    }

    private fun initSearchResultRecyclerView() {
        // Vertical scrolling is turned off so that the list scrolls with searchResultScrollView;
        // its height is set in searchDramaResultCallback.
        searchResultRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = DramaSearchAdapter().apply {
            recyclerView = searchResultRecyclerView
            adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The suggestion and result adapters are the only ones with needSpannableString set,
            // and the only ones that setSearchKey gives the query to.
            needSpannableString = true
        }
        searchResultRecyclerView.adapter = adapter
        searchResultRecyclerView.setHasFixedSize(true)
        val recyclerDivider = RecycleViewDivider(
            this, LinearLayoutManager.VERTICAL,
            DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5), Color.parseColor(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        )
        searchResultRecyclerView.addItemDecoration(recyclerDivider)
    }

    /**
     * Unlike the other lists, the suggestion list scrolls on its own, so it detects scroll stops
     * with a RecyclerView scroll listener.
     */
    private fun initInputTipRecyclerView() {
        inputtingRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = DramaSearchAdapter().apply {
            recyclerView = inputtingRecyclerView
            adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            needSpannableString = true
        }
        inputtingRecyclerView.adapter = adapter
        inputtingRecyclerView.setHasFixedSize(true)
        val recyclerDivider = RecycleViewDivider(
            this, LinearLayoutManager.VERTICAL,
            DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5), Color.parseColor(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        )
        inputtingRecyclerView.addItemDecoration(recyclerDivider)
        inputtingRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.adapter is DramaSearchAdapter) {
                    // The previous state is kept on the adapter. For example, DRAGGING then
                    // SETTLING then IDLE calls onScrollStop once, and a second IDLE after that
                    // does not call it again.
                    val recyclerViewOnScrollStateChangedLastState =
                        (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState
                    // Tell the adapter only when scrolling has just come to rest
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                    }
                    (recyclerView.adapter as DramaSearchAdapter).recyclerViewOnScrollStateChangedLastState = newState
                }
            }
        })
    }

    /**
     * Sets up guestYouLikeRecyclerView and allSeeRecyclerView with scrolling turned off; the
     * all-see list's scroll and resume hooks are tied to the search-result panel.
     */
    private fun initRecommendRecyclerView() {
        guestYouLikeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = DramaSearchAdapter().apply {
            recyclerView = guestYouLikeRecyclerView
            adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        guestYouLikeRecyclerView.adapter = adapter
        guestYouLikeRecyclerView.setHasFixedSize(true)
        val height = DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5)
        val recyclerDivider = RecycleViewDivider(
            this, LinearLayoutManager.VERTICAL,
            height, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
        guestYouLikeRecyclerView.addItemDecoration(recyclerDivider)

        allSeeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val allSeeAdapter = DramaSearchAdapter().apply {
            recyclerView = allSeeRecyclerView
            adapterModuleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        allSeeRecyclerView.adapter = allSeeAdapter
        allSeeRecyclerView.setHasFixedSize(true)
        val allSeeRecyclerDivider = RecycleViewDivider(
            this, LinearLayoutManager.VERTICAL,
            DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5), Color.parseColor(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        )
        allSeeRecyclerView.addItemDecoration(allSeeRecyclerDivider)
    }

    private fun initInputEditText() {
        inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The clear button shows whenever there is any text, including text that is only
                // whitespace.
                if (!TextUtils.isEmpty(s)) {
                    clearSearchKeyV.visibility = View.VISIBLE
                } else {
                    clearSearchKeyV.visibility = View.GONE
                }
                // Text that is only whitespace, such as "  ", shows recommendations and leaves
                // mSearchKey unchanged.
                if (s.isBlank()) {
                    switchShow(SHOW_TYPE_RECOMMEND)
                } else {
                    // The key is updated before the ignore check, so text set by code still
                    // becomes the query for the search that follows.
                    setSearchKey(s.toString())
                    if (isIgnoreInputChange.get()) return
                    LogUtils.logi(
                        TAG,
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + s
                    )
                    if (TextUtils.isEmpty(s)) {
                        (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.clearData()
                        inputEt.post { switchShow(SHOW_TYPE_RECOMMEND) }
                    } else {
                        // The reply arrives in searchDramaTipCallback, which fills the suggestion
                        // list and switches to it.
                        DramaTrackUtils.trackBannerShow()
                        presenter.searchDramaTip(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Hides the loading dialog, shows the result count, and sizes the result list to its content
     * before switching to the result panel.
     */
    @SuppressLint("")
    override fun searchDramaResultCallback(list: List<DramaProgress>) {
        LogUtils.logi(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + list.size
        )
        hideLoading()
        searchResultNumberTv.text =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + list.size + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        // No matches shows the no-result text in place of the list; the count still shows zero.
        if (list.isEmpty()) {
            noResultTv.visibility = View.VISIBLE
            searchResultRecyclerView.visibility = View.GONE
        } else {
            noResultTv.visibility = View.GONE
            searchResultRecyclerView.visibility = View.VISIBLE
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
            // The list does not scroll itself, so it is sized to hold every item and divider
            val layoutParams = searchResultRecyclerView.layoutParams
            val recyclerViewItemDividerHeight =
                DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_0_5)
            // The list does not scroll, so its height is the sum of all rows and the dividers
            // between them. For example, 3 items give 2 divider heights plus 3 row heights, and
            // the coerce keeps the divider count at 0 or more.
            val newHeight =
                (recyclerViewItemDividerHeight * (list.size - 1).coerceAtLeast(0)) + list.size * DimenUtils.getDimensionPixelSize(
                    R.dimen.gz_dp_101
                )
            layoutParams.height = newHeight
            searchResultRecyclerView.requestLayout()
        }
        // Posted so the panel switch runs after the new height has been requested.
        searchResultRecyclerView.post { switchShow(SHOW_TYPE_SEARCH_RESULT) }
    }

    /**
     * Fills the suggestion adapter and switches to the suggestion panel on the next frame.
     */
    override fun searchDramaTipCallback(list: List<DramaProgress>) {
        LogUtils.logi(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + list.size
        )
        (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
        inputtingRecyclerView.post { switchShow(SHOW_TYPE_INPUTTING) }
    }

    /**
     * An empty list shows the no-history text; otherwise the stored queries become tags.
     */
    override fun searchRecordListCallback(list: List<String>) {
        LogUtils.logi(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + list
        )
        if (list.isEmpty()) {
            showSearchRecordNoDataView(true)
        } else {
            showSearchRecordNoDataView(false)
            searchRecordCfl.setTags(list)
        }
    }

    override fun allSeeDramaListCallback(list: List<DramaProgress>) {
        LogUtils.logi(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + list.size
        )
        (allSeeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
    }

    override fun guestYouLikeDramaListCallback(list: List<DramaProgress>) {
        LogUtils.logi(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + list.size
        )
        (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(list)
    }

    /**
     * Writes the adapters only when the text really changed, so repeated watcher calls with the
     * same text do nothing.
     */
    private fun setSearchKey(input: String) {
        if (mSearchKey != input) {
            mSearchKey = input
            (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.mSearchKey = mSearchKey
        }
    }

    /**
     * Switches between the history tags with their delete button and the no-history text.
     */
    private fun showSearchRecordNoDataView(isEmpty: Boolean) {
        if (isEmpty) {
            searchRecordCfl.visibility = View.GONE
            searchRecordEmptyTextTv.visibility = View.VISIBLE
            deleteRecordV.visibility = View.GONE
        } else {
            searchRecordCfl.visibility = View.VISIBLE
            searchRecordEmptyTextTv.visibility = View.GONE
            deleteRecordV.visibility = View.VISIBLE
        }
    }

    /**
     * Returns early when the type is already shown. Each branch sets exactly one of the three
     * containers visible and then records the type in curShowType.
     */
    private fun switchShow(type: Int) {
        if (curShowType == type) {
            return
        }
        when (type) {
            SHOW_TYPE_RECOMMEND -> {
                recommendScrollView.visibility = View.VISIBLE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.GONE
                // Whether history shows depends on the tags currently in the layout, not on stored
                // records.
                if (searchRecordCfl.getTagList().size > 0) {
                    showSearchRecordNoDataView(false)
                } else {
                    showSearchRecordNoDataView(true)
                }
                curShowType = SHOW_TYPE_RECOMMEND
            }
            SHOW_TYPE_INPUTTING -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.VISIBLE
                searchResultScrollView.visibility = View.GONE
                curShowType = SHOW_TYPE_INPUTTING
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.VISIBLE
                curShowType = SHOW_TYPE_SEARCH_RESULT
            }
        }
    }

    companion object {
        /**
         * Values passed to switchShow and stored in curShowType; none of them is 0.
         */
        const val SHOW_TYPE_RECOMMEND = 1
        const val SHOW_TYPE_INPUTTING = 2
        const val SHOW_TYPE_SEARCH_RESULT = 3

        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
         * is not an Activity, such as an application context.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, DramaSearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
