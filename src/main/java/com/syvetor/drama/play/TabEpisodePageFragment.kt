/*
 * Shows a drama's episodes in a three-column grid, highlighting the current episode and styling
 * the others by membership and lock state. The host sets episodes, currentIndex and
 * onItemClickListener. onViewCreated asks DataCenter whether the user is a member. Only inside
 * that callback does it build the adapter and attach the spacing, layout manager and click
 * forwarding. A tap maps the grid position back into episodes and hands that episode to
 * onItemClickListener.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.DimenUtils
import com.syvetor.drama.util.GridSpaceItemDecoration
import com.syvetor.vipgift.StringDecoder

import unnamed.Callback2

class TabEpisodePageFragment : LayoutBaseFragment() {


    private var tabEpisodePageAdapter: TabEpisodePageAdapter? = null
    /**
     * Receives the tapped episode, or null when episodes is null.
     */
    var onItemClickListener: Callback2<in DramaProgress.DramaEpisode?, Unit>? = null
    var episodes: List<DramaProgress.DramaEpisode>? = null // 剧集列表
    var currentIndex: Int? = null // 当前剧集索引
    /**
     * Holds the membership result from checkMember. It stays false until that callback runs.
     */
    private var memberUserWhetherItWorks = false

    override fun layoutResID(): Int {
        return R.layout.gz_fragment_tab_episode_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)!!

        // Everything below waits for the membership answer, so the grid stays empty until it
        // arrives. episodes and currentIndex are read at that moment, so the host must set them
        // before then.
        DataCenter.getInstance().checkMember { isMember ->
            memberUserWhetherItWorks = isMember
            // The adapter copies currentIndex. Changing the fragment's field later does not move
            // the highlight.
            tabEpisodePageAdapter = TabEpisodePageAdapter(currentIndex, memberUserWhetherItWorks)
            tabEpisodePageAdapter?.setNewData(episodes)
            // The decoration's span count of 3 matches the GridLayoutManager's 3 columns.
            rvContent.addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    DimenUtils.toPixels(R.dimen.gz_dp_8),
                    DimenUtils.toPixels(R.dimen.gz_dp_8),
                    DimenUtils.toPixels(R.dimen.gz_dp_8),
                    DimenUtils.toPixels(R.dimen.gz_dp_8)
                )
            )
            // The position indexes episodes directly, so the adapter's data and episodes must stay
            // the same list in the same order.
            tabEpisodePageAdapter?.setOnItemClickListener { adapter, view, position ->
                onItemClickListener?.invoke(episodes?.get(position))
            }
            rvContent.layoutManager = GridLayoutManager(context, 3)
            rvContent.adapter = tabEpisodePageAdapter
        }

    }


    /**
     * Applies the highlight and lock styling to each cell. Both flags are fixed when the adapter
     * is built.
     */
    class TabEpisodePageAdapter(
        val currentIndex: Int?,
        val memberUserWhetherItWorks: Boolean
    ) :
        BaseQuickAdapter<DramaProgress.DramaEpisode, BaseViewHolder>(R.layout.gz_fragment_tab_episode_page_item) {

        override fun convert(holder: BaseViewHolder, item: DramaProgress.DramaEpisode?) {
            if (item != null) {
                if (item.episodeText != null) {
                    holder.setText(R.id.tv_title, item.episodeText)
                }

                // The current-episode check comes first, so it wins over member and lock styling.
                // A null currentIndex highlights only episodes whose episodeIndex is also null.
                if (item.episodeIndex == currentIndex){
                    holder.setBackgroundRes(
                        R.id.fl_item,
                        R.drawable.gz_fragment_tab_episode_page_select_item
                    )
                    holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                } else if (memberUserWhetherItWorks) {
                    holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    holder.setBackgroundRes(
                        R.id.fl_item,
                        R.drawable.gz_fragment_tab_episode_page_unlock_item
                    )
                } else {
                    // For non-members, the locked flag only chooses which text colour call runs.
                    // The background is the unlock drawable in both branches.
                    if (item.locked) {
                        holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(
                            R.id.fl_item,
                            R.drawable.gz_fragment_tab_episode_page_unlock_item
                        )
                    } else {
                        holder.setTextColor(R.id.tv_title, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(
                            R.id.fl_item,
                            R.drawable.gz_fragment_tab_episode_page_unlock_item
                        )
                    }
                }
            }
        }
    }



}
