/*
 * Shows one drama category as a two-column grid, filled either from a preset dramaList or from the
 * presenter's heat-type response, keeping only the category whose name matches the arguments.
 * onViewCreated reads the arguments, builds the RecyclerView and then requests data; the callback
 * replaces mDramaList and refreshes the adapter. pageItemViewHolder holds every holder that has
 * been created and not yet recycled, so scroll-stop and resume events reach them. Vertical
 * scrolling fades in the list background. In the category with order 0, the first card can run a
 * new-user light animation, started through NewUserAnimatorStateCallback and stopped by clicks,
 * resume checks or an EventBus event.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaTagStyler
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.view.LightAnimatorView
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DramaEventTracker
import unnamed.DramaHomeDetailEventHandler

/**
 * 短剧列表-内容
 */
class DramaHomeDetailFragmentB : BaseDramaHomeDetailFragment() {
    /** 短剧分类名称 */
    private var mTypeName = ""

    /** 短剧分类顺序 */
    private var mTypeOrder = 0

    /** 数据 */
    var dramaList: List<DramaCategory>? = null

    /**
     * Stays null until initRecyclerView runs, so a data callback that arrives earlier fills
     * mDramaList but skips the refresh through the safe call.
     */
    private var mAdapter : RecyclerView.Adapter<BaseViewHolder>? = null

    /**
     * Running sum of every dy since this fragment instance was created; nothing in this class
     * resets it.
     */
    private var recyclerViewScrollY = 0

    /**
     * Looked up from the current view on each access, so it is null before the view exists and
     * after it is destroyed.
     */
    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    /**
     * Called from onViewCreated; if no recycler_view is found the whole setup is skipped and
     * mAdapter stays null.
     */
    private fun initRecyclerView() {
        mRecyclerView?.also { recyclerView ->
            recyclerView.layoutManager = getGridLayoutManager(2)
            val dimenPx10: Int = DimenUtils.getDimenPx(R.dimen.gz_dp_10)
            val dimenPx4: Int = DimenUtils.getDimenPx(R.dimen.gz_dp_4)
            val dimenPx12: Int = DimenUtils.getDimenPx(R.dimen.gz_dp_12)
            recyclerView.addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    dimenPx10,
                    dimenPx4,
                    dimenPx12,
                    dimenPx12
                )
            );
            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    // Case-number rows use the base class's holder; every other row gets a
                    // DramaHolderB inflated from the B card layout.
                    val baseViewHolder = if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolderB(
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.gz_drama_holder_home_detail_b, parent, false)
                        )
                    }
                    // Registering at creation lets a holder receive scroll-stop and resume events
                    // even before its first bind.
                    pageItemViewHolder.add(baseViewHolder)
                    // Lets the holder look up other positions; DramaHolderB uses it on click to
                    // find the card at position 0.
                    baseViewHolder.recyclerView = recyclerView
                    return baseViewHolder
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    if (holder is DramaHolderB) {
                        // DramaHolderB also needs the category name for its module name and tag
                        // target; other holders get only the item and position.
                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else  {
                        holder.onBind(mDramaList[position], position)
                    }
                    // Removing first keeps at most one entry per holder; a holder added at
                    // creation and again on bind would otherwise get onScrollStop twice.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // A recycled holder shows no item, so it stops receiving scroll and resume
                    // events.
                    pageItemViewHolder.remove(holder)
                }

                override fun getItemCount(): Int {
                  // Read on every call, so the count follows whatever the data callback last put
                  // in mDramaList.
                  return  mDramaList.size
                }

                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only on the change into idle; a repeated idle report is ignored, and
                    // the initial -1 lets the very first idle report fire.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (holder in pageItemViewHolder) {
                            holder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is negative when scrolling back up, so the sum follows the offset from
                    // the top.
                    recyclerViewScrollY += dy
                    // 根据累计滚动距离渐变背景透明度
                    val alpha = if (recyclerViewScrollY > gradientHeight) 255
                    else 255 * recyclerViewScrollY / gradientHeight
                    // With gradientHeight 1000 px and a sum of 250, alpha is 255*250/1000 = 63;
                    // multiplying before the integer division keeps that precision, and any sum
                    // above 1000 gives 255.
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gradientHeight +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha
                    )
                    recyclerView.background?.setAlpha(alpha)
                }
            })

            // The background starts fully transparent and only appears as the list scrolls.
            mRecyclerView?.background?.setAlpha(0)
            recyclerView.adapter = mAdapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered for the whole attached lifetime, so events can arrive while the view is gone;
        // the handler then finds no RecyclerView and does nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()

        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(MY_TAG, mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Each DramaHolderB in the first category rechecks on resume whether its animation may
        // still run.
        for (holder in pageItemViewHolder) {
            holder.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initRecyclerView and requestData, which both depend on these values; without
        // arguments the name is empty and the order 0, so the fragment acts as the first category.
        arguments?.also {
            mTypeName = it.getString(TYPE_NAME) ?:""
            mTypeOrder = it.getInt(TYPE_ORDER,0)
        }
        initRecyclerView()
        requestData()
    }

    /**
     * 请求短剧数据
     */
    private fun requestData() {
        //如果已有数据直接显示
        val dramaList = this.dramaList
        // Preset data takes precedence: it skips the network request and goes through the same
        // filtering callback as a response.
        if (dramaList != null) {
            allDramaListByHeatTypeCallback(dramaList)
            return
        }
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTypeName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The presenter is bound to this fragment in newBasePresenter.
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * 显示加载中
     *
     * @param hint 原因
     */
    private fun showLoading(hint: String) {
        try {
            // Clearing pending posts means repeated calls leave only the latest hint, and the
            // dialog appears only if 300 ms pass without hideLoading.
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300L)
        } catch (ignored: Exception) {

        }
    }

    /**
     * 关闭加载中
     */
    private fun hideLoading() {
        try {
            // Cancelling the pending show means a load that ends within 300 ms never shows the
            // dialog.
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (ignored: Exception) {

        }
    }

    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaCategory>) {
        for (dramaCategory in dramaList) {
            // If several categories share the name, each non-empty one replaces the list in turn,
            // so the last one wins; a null or empty list leaves the current content unchanged.
            if (dramaCategory.name == mTypeName) {
                if (!dramaCategory.dramaList.isNullOrEmpty()) {
                    mDramaList.clear()
                    mDramaList.addAll(dramaCategory.dramaList!!)
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 停止新用户引导动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopNewUserAnimator(event: DramaHomeDetailEventHandler) {
        // Only the first category owns the animation, and only the card at position 0 is stopped,
        // if it is currently laid out.
        if (mTypeOrder == 0) {
            (mRecyclerView?.findViewHolderForAdapterPosition(0) as? DramaHolderB)?.stopNewUserAnimator()
        }
    }

    /**
     * -1 matches no RecyclerView scroll state, so the first state change counts as a change.
     */
    protected var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Scroll distance over which the background alpha rises from 0 to 255.
     */
    private val gradientHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_584 )

    /** holder集合 */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Created once on first use; it requires the fragment to be attached to an activity at that
     * moment.
     */
    private val loadingV2Dialog by lazy {
        LoadingV2Dialog(activity!!, R.color.color_ffffff).apply {
            setCancelable(false)
        }
    }

    /**
     * Posts to the main looper, so the delayed show runs on the UI thread.
     */
    private val loadingV2DialogHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Inner class so it can read the fragment's mTypeOrder and mTypeName.
     */
    inner class DramaHolderB(itemView: View) : BaseViewHolder(itemView) {
        /** 视频封面 */
        val coverRiv: ImageView? by lazy { itemView.findViewById(R.id.coverRiv) }

        /** 序号 */
        val noV: View? by lazy { itemView.findViewById(R.id.noV) }

        /** 预估奖励 */
        val getMoneyDescTv: TextView? by lazy { itemView.findViewById(R.id.moneyDescTv) }

        /** 标签 */
        val tipTv: TextView? by lazy { itemView.findViewById(R.id.tipTv) }

        /** 标题 */
        val titleTv: TextView? by lazy { itemView.findViewById(R.id.titleTv) }

        /** 描述 */
        val descTv: TextView? by lazy { itemView.findViewById(R.id.descTv) }

        /**
         * Created on the first startNewUserAnimator and kept for the holder's life; null until
         * then.
         */
        var lightAnimatorView: LightAnimatorView? = null

        override fun onResume() {
            super.onResume()
            if (mTypeOrder != 0) {
                return
            }
            // Rechecks eligibility only while the overlay is showing, and stops it once the red
            // pocket is no longer allowed.
            if (lightAnimatorView?.visibility == View.VISIBLE) {
                UserUtil.needShowNewUserRedPocket { canShow, _, _ ->
                    if (!canShow) stopNewUserAnimator()
                }
            }
        }

        @SuppressLint("")
        fun onBind(drama: DramaProgress, typeName: String, position: Int) {
            super.onBind(drama, position)
            // The first card of the first category becomes DramaTagStyler's current target, paired
            // with its category name.
            if (mTypeOrder == 0 && position == 0) {
                DramaTagStyler.setCurrentTarget(Pair(drama, typeName))
            }

            moduleName = (typeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Order is 1-based, so position 0 reports 1.
            moduleOrder = (position + 1)

            if (position < 3) {
                noV?.background
            }
            noV?.also {
                DramaTagStyler.applyRankStyle(it, position)
            }

            tipTv?.also {
                DramaTagStyler.applyTagStyle(it, drama.gzType, drama.gzdpDrama.type)
            }
            ImageLoadUtils.loadImage(itemView.context, coverRiv, drama.gzdpDrama.coverImage)
            titleTv?.text = drama.gzdpDrama.title
            descTv?.text = drama.gzdpDrama.description
            // A click tracks the event, opens playback, stores the drama for the withdraw-guide
            // test group, and then stops the first card's animation whichever card was clicked.
            itemView.setOnClickListener {
                DramaEventTracker.trackEvent1(
                    drama,
                    mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position + 1
                )
                it?.let {
                    DramaPlayActivity.openDramaPlay(drama.gzdpDrama.dramaId.toString(),
                        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1, "", itemView.context)

                    UserUtil.isWithdrawGuideTestGroup { inTestGroup ->
                        if (inTestGroup) {
                            UserUtil.lastClickDrama = drama
                        }
                    }
                }
                if (mTypeOrder == 0) {
                    (recyclerView?.findViewHolderForAdapterPosition(0) as? DramaHolderB)
                        ?.stopNewUserAnimator()
                }
            }
            // The shown award is the per-episode award times the total episodes, truncated by
            // toInt; 0.5 × 79 = 39.5 shows 39.
            DataCenter.getInstance().getEpisodeBalanceAward {
                getMoneyDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    (it * drama.gzdpDrama.totalEpisodes).toInt() + ""
            }

            // Runs on every bind, so a holder reused away from position 0 stops any animation left
            // from its earlier binding.
            checkNewUserAnimator(position)
        }

        private fun checkNewUserAnimator(position: Int) {
            if (mTypeOrder != 0) {
                stopNewUserAnimator()
                return
            }
            if (position != 0) {
                stopNewUserAnimator()
                return
            }
            // Only position 0 of the first category gets here; the red-pocket check is made inside
            // the operate-mode callback, and its result starts or stops the animation through
            // NewUserAnimatorStateCallback.
            OperateModeUtil.getInstance()
                .isOperateModeLotteryAndLevelWithdraw {
                    UserUtil.needShowNewUserRedPocket(NewUserAnimatorStateCallback(this@DramaHolderB))
                }
        }

        fun startNewUserAnimator() {
            // The overlay is added once over the whole card (-1 is MATCH_PARENT), which requires
            // the item root to be a ViewGroup.
            if (lightAnimatorView == null) {
                lightAnimatorView = LightAnimatorView(itemView.context)
                (itemView as ViewGroup).addView(lightAnimatorView, ViewGroup.LayoutParams(-1, -1))
            }
            lightAnimatorView?.visibility = View.VISIBLE
            lightAnimatorView?.startAnimation()
        }

        fun stopNewUserAnimator() {
            lightAnimatorView?.stopAnimation()
            // The overlay stays attached but GONE, so a later start reuses it.
            lightAnimatorView?.visibility = View.GONE
        }
    }

    override fun layoutResID(): Int = R.layout.gz_drama_home_detail_fragment

    /**
     * Stores the new presenter and makes this fragment its view when the base class asks for one.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter = DramaHomeDetailPresenter().also {
        presenter = it
        presenter.view = this
    }

    companion object {
        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val TYPE_ORDER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * 创建新的 DramaHomeDetailFragmentB 实例
         * @param typeName 短剧分类名称
         * @param order 短剧分类顺序
         */
        fun newInstance(typeName: String, order: Int) = DramaHomeDetailFragmentB().apply {
            arguments = Bundle().also {
                it.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typeName)
                it.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), order)
            }
        }
    }


}
