/*
 * Shows DramaProgress search results as RecyclerView rows. Each row has a cover, a title that can
 * highlight the search key, a description and an episode count, and a tap records an event and
 * opens the play screen. setNewData and clearData change the adapter's own list and refresh every
 * row. Holders are kept in pageItemViewHolder from creation until recycling, so onResume and
 * onScrollStop can pass page events to them.
 */
package com.syvetor.drama.search

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvetor.basis.utils.ImageLoadUtils
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.vipgift.StringDecoder

import unnamed.DramaEventTracker

class DramaSearchAdapter : RecyclerView.Adapter<DramaSearchAdapter.SearchHolder>() {
    var recyclerView: RecyclerView? = null
    var mSearchKey:String = ""
    var needSpannableString:Boolean = false
    private var mList: MutableList<DramaProgress> = mutableListOf()
    var adapterModuleName:String= ""
    /** 记录onBind后的SearchHolder，统一分发onResume/onScrollStop */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /** 缓存RecyclerView.onScrollStateChanged距离最近的一次state */
    var recyclerViewOnScrollStateChangedLastState = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val  view=LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_search_holder,parent,false)
        val holder=SearchHolder(view)
        // Holders are tracked as soon as they are created, even before their first bind, so they
        // also receive onResume and onScrollStop.
        pageItemViewHolder.add(holder)
        // The reference is copied once here, so assigning recyclerView later does not reach
        // holders that already exist.
        holder.recyclerView = recyclerView
        return holder
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        holder.onBind(mList[position], position)

        // Removing and then adding keeps each holder in the list once and moves it to the end.
        pageItemViewHolder.remove(holder)
        pageItemViewHolder.add(holder)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setNewData(newList: List<DramaProgress>) {
        // Elements are copied into mList, so changing newList afterwards does not change the rows.
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        if (newList.isNotEmpty()) {
            mList.addAll(newList)
        }
        notifyDataSetChanged()
    }

    fun clearData() {
        // The refresh is skipped when the list is already empty.
        if (mList.isNotEmpty()) {
            mList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Being inner, the holder reads the adapter's current mSearchKey, needSpannableString and
     * adapterModuleName every time it binds or is clicked.
     */
    inner class SearchHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The lookup runs on first access and throws if the layout lacks the id.
         */
        val coverRiv: RoundImageView by lazy { itemView.findViewById<RoundImageView>(R.id.id_item_cover_rv)!! }
        val titleTv: TextView by lazy { itemView.findViewById<TextView>(R.id.id_item_title_tv)!! }
        val descTv: TextView by lazy { itemView.findViewById<TextView>(R.id.id_item_desc_tv)!! }
        val totalNoTv: TextView by lazy { itemView.findViewById<TextView>(R.id.id_item_total_no_tv)!! }
        val goToWatchTv: TextView by lazy { itemView.findViewById<TextView>(R.id.id_go_to_watch_tv)!! }

        override fun onBind(item: DramaProgress, position: Int) {
            super.onBind(item, position)
            moduleName = adapterModuleName
            // moduleOrder is 1-based, so position 0 gives 1.
            moduleOrder = position + 1

            //封面
            ImageLoadUtils.loadImage(itemView.context, coverRiv, item.gzdpDrama.coverImage)
            //标题
            val title: String = item.gzdpDrama.title
            if (needSpannableString) {
                // The match is case-sensitive and only the first occurrence counts. For example,
                // title "Love Story" with key "Story" gives 5, and characters 5 to 10 are
                // coloured. An empty key matches at 0 and the span covers no characters.
                val keyPosition = title.indexOf(mSearchKey, 0, false)
                if (keyPosition == -1) {
                    titleTv.text = title
                } else {
                    val spannableString = SpannableString(title)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
                        keyPosition,
                        keyPosition + mSearchKey.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    titleTv.text = spannableString
                }
            } else {
                titleTv.text = title
            }

            //简介
            descTv.text = item.gzdpDrama.description
            //总集数
            val totalTxt =
                if (item.gzdpDrama.totalEpisodes == 0) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.gzdpDrama.totalEpisodes + ""
                }
            // The raw count is written first and the text chosen above comes at the end.
            totalNoTv.text = "" + item.gzdpDrama.totalEpisodes + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalTxt
            //跳转观看
            itemView.setOnClickListener { v ->

                DramaEventTracker.trackEvent2(item,adapterModuleName,position+1)

                // The activity is started with the clicked view's context, and the 1-based
                // position and search key are passed along.
                v?.let {
                    DramaPlayActivity.openDramaPlay(
                        item.gzdpDrama.dramaId.toString(), adapterModuleName, position + 1, mSearchKey, it.context
                    )
                }
            }
        }
    }

    fun onResume() {
        pageItemViewHolder.forEach { viewHolder ->
            viewHolder.onResume()
        }
    }

    fun onScrollStop() {
        pageItemViewHolder.forEach { viewHolder ->
            viewHolder.onScrollStop()
        }
    }

    override fun onViewRecycled(holder: SearchHolder) {
        super.onViewRecycled(holder)

        // A recycled holder stops receiving onResume and onScrollStop until it is bound again.
        pageItemViewHolder.remove(holder)
    }

    companion object
}
