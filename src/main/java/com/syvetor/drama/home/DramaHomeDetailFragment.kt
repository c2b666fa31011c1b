/*
 * Shows one category's dramas in a two-column grid. onViewCreated reads the type name from the
 * arguments, builds the list, then either uses a preset dramaList or asks the presenter for data.
 * The callback keeps only the category whose name equals mTypeName, copies its items into
 * mDramaList and refreshes the adapter. The adapter tracks live holders in pageItemViewHolder, so
 * resume and scroll-stop events can be passed on to them. Scrolling fades the list background in
 * over gradientHeight pixels.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaCategory
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.DramaTagStyler
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.drama.util.NumberUtils
import com.syvetor.vipgift.StringDecoder

class DramaHomeDetailFragment : BaseDramaHomeDetailFragment() {

    /**
     * Created in initRecyclerView and null before that, so the data callback's notify call is
     * skipped if it runs first.
     */
    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null

    /**
     * Read from the arguments in onViewCreated. It is used to pick the matching category and as
     * the prefix for module names and tracking.
     */
    internal var mTypeName = ""

    /**
     * Running sum of every dy, so it holds the net vertical offset that drives the background
     * alpha.
     */
    private var recyclerViewScrollY = 0

    /**
     * If this is set before the view is created, requestData shows it and makes no presenter
     * request.
     */
    var dramaList: List<DramaCategory>? = null
    /**
     * Scroll distance over which the background alpha rises from 0 to 255.
     */
    private val gradientHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_584)

    /**
     * Looked up again on each access, so it is null while the fragment has no view.
     */
    private val mRecyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    /**
     * Holders that were created or bound and not yet recycled; they get onResume and onScrollStop.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Holds the last scroll state seen, or -1 before any. It lets onScrollStop fire only on the
     * change into idle.
     */
    protected var recyclerViewOnScrollStateChangedLastState = -1

    override fun layoutResID() = R.layout.gz_drama_home_detail_fragment

    companion object {
        /**
         * Stores typeName in the arguments. onViewCreated reads it back under TYPE_NAME, so the
         * two keys must match for mTypeName to be set.
         */
        fun newInstance(typeName: String) = DramaHomeDetailFragment().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typeName)
            }
        }

        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(MY_TAG, mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // If the arguments or the key are missing, mTypeName stays empty.
            mTypeName = it.getString(TYPE_NAME) ?: ""
        }
        // The list is built first, so mAdapter exists before requestData can deliver data.
        initRecyclerView()
        requestData()
    }

    private fun initRecyclerView() {
        // Returns without doing anything if the layout has no recycler_view.
        with(mRecyclerView ?: return) {
            layoutManager = getGridLayoutManager(2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getDimenPx(R.dimen.gz_dp_10),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_4),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPx(R.dimen.gz_dp_12),
                )
            )
            mAdapter = (object : RecyclerView.Adapter<BaseViewHolder>() {

                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // Drama cards also get the type name, for their module name and click
                    // tracking. Other holders use the base bind.
                    if (holder is DramaHolder) {

                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position], position)
                    }
                    // Removing before adding keeps each holder listed once, even though
                    // onCreateViewHolder already added it.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {

                    // The view type decides between a case-number holder and a drama card.
                    val holder: BaseViewHolder = if (isHolderTypeCaseNumber(viewType)) {

                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolder(
                            LayoutInflater.from(parent.context)
                                .inflate(
                                    R.layout.gz_drama_holder_home_detail,
                                    parent,
                                    false
                                )
                        )
                    }

                    pageItemViewHolder.add(holder)
                    holder.recyclerView = this@with
                    return holder
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // Recycled holders stop receiving resume and scroll-stop events.
                    pageItemViewHolder.remove(holder)
                }
            })

            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewScrollY += dy
                    var alpha = 255
                    // Below the threshold the alpha scales linearly, with integer division. For
                    // example, with gradientHeight 600 and an offset of 150, alpha = 150*255/600 =
                    // 63. Past the threshold it stays 255.
                    if (recyclerViewScrollY <= gradientHeight) {
                        alpha = recyclerViewScrollY * 255 / gradientHeight
                    }
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + recyclerViewScrollY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gradientHeight + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha,
                    )
                    recyclerView.background?.alpha = alpha
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // onScrollStop fires once when scrolling settles, not on every repeated
                        // idle report.
                        if (recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                            pageItemViewHolder.forEach {
                                it.onScrollStop()
                            }
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })

            // The background starts transparent, matching the alpha at an offset of 0.
            mRecyclerView?.background?.alpha = 0
            adapter = mAdapter
        }
    }

    private fun requestData() {
        // A preset list is shown directly, and no request is made.
        if (dramaList != null) {
            this.dramaList?.let {
                allDramaListByHeatTypeCallback(it)
            }
            return
        }
        LogUtils.i(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The result arrives through allDramaListByHeatTypeCallback.
        presenter.requestAllDramaListByHeatType()
    }

    override fun allDramaListByHeatTypeCallback(dramaList: List<DramaCategory>) {
        // Each category is checked. A matching category with a null or empty list leaves the
        // current items as they are. If several names match, the last non-empty one wins.
        dramaList.forEach { dramaCategory ->

            if (dramaCategory.name == mTypeName) {
                val dramaList = dramaCategory.dramaList ?: return@forEach
                if (dramaList.isEmpty()) return@forEach
                mDramaList.clear()
                mDramaList.addAll(dramaList)
                checkCaseNumberItemAdd()
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inner class, so it can read mTypeName and pass the fragment to the click listener.
     */
    inner class DramaHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view is found on first use and then kept for the life of the holder.
         */
        val coverRiv: ImageView? by lazy {
            itemView.findViewById(R.id.cover_riv)
        }

        val hotTv: TextView? by lazy {
            itemView.findViewById(R.id.hot_tv)
        }

        val noV: View? by lazy {
            itemView.findViewById(R.id.no_v)
        }

        val tipTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.tip_tv)
        }

        val titleTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.title_tv)
        }

        val descTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.desc_tv)
        }

        @SuppressLint("")
        fun onBind(progress: DramaProgress, moduleName: String, position: Int) {
            super.onBind(progress, position)
            this.moduleName = (moduleName + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            moduleOrder = (position + 1)

            if (position < 3) {
                noV?.background
            }
            
            noV?.let {
                DramaTagStyler.applyRankStyle(it, position)
            }

            tipTv?.let {
                DramaTagStyler.applyTagStyle(it, progress.gzType, progress.gzdpDrama.type)
            }

            ImageLoadUtils.loadImage(itemView.context, coverRiv, progress.gzdpDrama.coverImage)

            // The heat number is shown in its formatted form.
            hotTv?.text = NumberUtils.formatCount(progress.heatNum)

            titleTv?.text = progress.gzdpDrama.title
            descTv?.text = progress.gzdpDrama.description

            itemView.setOnClickListener(
                DramaHolderClickListener(
                    progress,
                    this@DramaHomeDetailFragment,
                    position,
                    this
                )
            )
        }
    }

    override fun newBasePresenter(): DramaHomeDetailPresenter {
        // The presenter's view is set back to this fragment before it is stored and returned, so
        // its callbacks reach this instance.
        presenter = DramaHomeDetailPresenter().apply {
            view = this@DramaHomeDetailFragment
        }

        return presenter as DramaHomeDetailPresenter
    }
}
