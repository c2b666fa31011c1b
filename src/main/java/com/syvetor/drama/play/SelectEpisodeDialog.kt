/*
 * Shows a dialog that lets the user pick an episode of a drama, with the episodes split into tabs
 * by ListChunker.partition. init builds one TabEpisodePageFragment per chunk and feeds them to a
 * ViewPager2 through TabPagerAdapter and a TabLayoutMediator, then moves to the tab holding
 * lastViewNo. Picking an episode dismisses the dialog without animation and passes it to
 * onEpisodeClickListener, while a cancel passes null to the same listener. The ticket area
 * dismisses the dialog, posts a DramaPlayEventHandler event and routes to a page whose URL ends
 * with the drama id.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.util.ListChunker
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import unnamed.AnimationUtils

/**
 * 选集弹窗
 */
class SelectEpisodeDialog(
    val activity: FragmentActivity,
    val dramaItem: DramaProgress,
    var onEpisodeClickListener: (DramaProgress.DramaEpisode?) -> Unit,
    var onTicketContentClickListener: () -> Unit,
    var onTabChangeClickListener: () -> Unit,
) :
    AnimationDialog(activity, R.style.drama_common_animation_dialog) {
    companion object {

        /**
         * Builds the dialog and shows it at once, so the caller always receives a dialog that is
         * already visible.
         */
        fun create(
            activity: FragmentActivity,
            dramaItem: DramaProgress,
            onEpisodeClickListener: (DramaProgress.DramaEpisode?) -> Unit,
            onTicketContentClickListener: () -> Unit,
            onTabChangeClickListener: () -> Unit,
        ): SelectEpisodeDialog {
            val dialog = SelectEpisodeDialog(
                activity,
                dramaItem,
                onEpisodeClickListener,
                onTicketContentClickListener,
                onTabChangeClickListener,
            )
            dialog.show()
            return dialog
        }

        /** The player's form: a picked episode plays by its index, a locked one goes to [onLocked], a cancel to [onClose]. */
        fun show(
            activity: FragmentActivity,
            dramaItem: DramaProgress,
            onIndex: (Int) -> Unit,
            onLocked: (DramaProgress.DramaEpisode) -> Unit,
            onClose: () -> Unit
        ) = create(activity, dramaItem, { episode ->
            when {
                // Null arrives only from the cancel listener set at the end of init, so here it
                // means the user closed the dialog.
                episode == null -> onClose()
                // The locked check runs before the index branch, so a locked episode never reaches
                // onIndex; the ticket and tab callbacks are passed as no-ops.
                episode.locked -> onLocked(episode)
                else -> onIndex(episode.episodeIndex)
            }
        }, {}, {})
    }

    /**
     * Holds the mediator created in init so it stays referenced after attach.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Restyles a tab's custom view as selected or unselected; the custom view must already be set,
     * as the mediator callback does, or the !! calls throw.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {

        if(isSelect){
            val text1 = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underline = tab.customView!!.findViewById<View>(R.id.under_line)!!
            text1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The color comes from a decoded string, and Color.parseColor throws
            // IllegalArgumentException if that string is not a valid color.
            text1.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            underline.visibility = View.VISIBLE
        }else{
            val text1 = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underline = tab.customView!!.findViewById<View>(R.id.under_line)!!

            text1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            text1.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            // INVISIBLE rather than GONE keeps the underline's space, so the tab's layout does not
            // shift between states.
            underline.visibility = View.INVISIBLE
        }
    }

    /**
     * AnimationDialog uses these slide animations when the dialog enters and exits.
     */
    override fun getInAnimation(): AnimationSet? {
        return AnimationUtils.createSlideUpAnimation(context)
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_detail_select_episode_dialog
    }

    override fun getOutAnimation(): AnimationSet? {
        return AnimationUtils.createSlideDownAnimation(context)
    }

    override fun init() {
        window?.let {
            // Paints the navigation bar white and then hides it.
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_ffffff))
            BarUtils.setNavBarVisibility(it, false)
        }

        val dramaTitle = findViewById<TextView>(R.id.drama_title)
        val dramaEpisodeTotal = findViewById<TextView>(R.id.drama_episode_total)
        val dramaTickectCountTextView = findViewById<TextView>(R.id.current_tickect_count)
        val tabLayout = findViewById<TabLayout>(R.id.tab_episode_layout)
        val viewPager = findViewById<ViewPager2>(R.id.tab_episode_view_pager)
        val tickcetGroup = findViewById<Group>(R.id.g_tickect)
        dramaTitle?.text = dramaItem.gzdpDrama.title
        // In display mode 0 the total count comes first, followed by a decoded suffix; in any
        // other mode a decoded prefix comes first, then the count, then '集'.
        dramaEpisodeTotal?.text = if (dramaItem.gzdpDrama.displayMode == 0) {
            "${dramaItem.gzdpDrama.totalEpisodes}"+ StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${dramaItem.gzdpDrama.totalEpisodes}" + '集'
        }
        val ticketContentView = findViewById<View>(R.id.ticket_content)
        ticketContentView?.setOnClickListener {
            // The dialog is dismissed before the callbacks run and before navigation starts.
            dismiss()
            onTicketContentClickListener.invoke()
            EventBus.getDefault().post(DramaPlayEventHandler(1))
            // The route path and both extra keys are decoded strings; the URL extra joins the
            // supplied url, a decoded separator and the drama id, and the boolean extra is true.
            DramaRouterPath.fuLiPage { url ->
                ARouter
                    .getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    .withString(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "$url${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${dramaItem.gzdpDrama.dramaId}"
                    )
                    .withBoolean(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        true
                    )
                    .navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // The ticket group is shown only when this callback reports true, and is hidden otherwise.
        DataCenter.getInstance().isLotteryAndLevelWithdraw { isShow ->
            tickcetGroup?.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        // Only the ticket count is shown; the callback's second value is ignored.
        DataCenter.getInstance().requestUserMovieTicket { ticketCount, _ ->
            dramaTickectCountTextView?.text = ticketCount.toString()
        }
        val episodes = dramaItem.episodes
        // Each list that partition returns for size 21 becomes one tab page.
        val episodeMap = ListChunker.partition(episodes, 21)
        val tabs = ArrayList<TabItem>()
        val lastViewNo = dramaItem.gzdpDrama.lastViewNo
        //直达选集下标
        var currentSelectIndex = 0
        // The variable named first actually holds the last episode index in the chunk; for
        // example, a chunk running from 22 to 42 is titled "22-42", and a chunk holding only 43 is
        // titled "43".
        episodeMap.forEachIndexed { index, episodes ->
            val first = episodes[episodes.size - 1].episodeIndex
            val title = if (episodes.size > 1) {
                "${episodes[0].episodeIndex}-$first"
            } else {
                "${episodes[0].episodeIndex}"
            }
            // Counts the chunks that end before lastViewNo; for example, with lastViewNo 30 and
            // chunks ending at 21 and 42, the count is 1, so the second tab opens.
            if (first < lastViewNo) {
                currentSelectIndex++
            }
            val fragment = TabEpisodePageFragment()
            // Each fragment gets its own copy of its chunk, and every fragment receives the same
            // lastViewNo.
            val list = ArrayList<DramaProgress.DramaEpisode>()
            list.addAll(episodes)
            fragment.episodes = list
            fragment.currentIndex = lastViewNo
            // The dialog closes without its exit animation before the chosen episode is forwarded.
            fragment.onItemClickListener = {
                dismissNoAnimation()
                onEpisodeClickListener.invoke(it)
            }
            tabs.add(TabItem(title, fragment))
        }

        val adapter = TabPagerAdapter(activity, tabs)
        viewPager?.adapter = adapter
        // The custom view is set before updateTabTextView runs, which that method needs, and the
        // initial highlight goes to currentSelectIndex.
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            tab.setCustomView(R.layout.gz_drama_detail_select_episode_tab)
            val isSelectd = position == currentSelectIndex
            updateTabTextView(tab, isSelectd)
            tab.text = tabs[position].title
            // Returning true consumes long presses on the tab.
            tab.view.setOnLongClickListener {
                true
            }
            tab.view.setOnClickListener {
                // 拦截 tab 的点击事件
            }
        }
        tabLayoutMediator?.attach()

        // The jump to the tab and the listener registration both run in one posted block after the
        // view is laid out, with the jump done first.
        viewPager.post {
            //直达选集tab
            viewPager.currentItem = currentSelectIndex
            //集数tab切换
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                @SensorsDataInstrumented
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let{
                        updateTabTextView(it, true)
                    }
                    // Every later tab selection fires onTabChangeClickListener and reports the
                    // selection to analytics.
                    onTabChangeClickListener.invoke()
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let{
                        updateTabTextView(it, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
        // A cancel, such as back or an outside touch, reports null through the episode listener.
        setOnCancelListener {
            onEpisodeClickListener.invoke(null)
        }
    }

    /**
     * Pairs a tab title with its prebuilt page fragment.
     */
    private class TabItem(
        var title: String,
        var fragment: TabEpisodePageFragment
    )

    private class TabPagerAdapter(activity: FragmentActivity, var tabs: List<TabItem>) :
        FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabs.size
        /**
         * Returns the fragment instance built in init rather than creating a new one.
         */
        override fun createFragment(position: Int): TabEpisodePageFragment {
            return tabs[position].fragment
        }
    }
}
