/*
 * Styles drama list views, turns recommended-drama config entries into DramaProgress items, and
 * holds a current target that callbacks can wait for. applyTagStyle and applyRankStyle pick a
 * drawable and text color for a tag label or rank, then pass the view change to MainThreadRunner.
 * The private helpers only set background, color and visibility. buildItem wraps each entry in one
 * of two source-specific models, and convertAll maps a whole list through it. setCurrentTarget and
 * addListener share the lock, the listeners queue and currentTarget: callbacks added before a
 * target exists are queued and run once it is set, and later ones run at once.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContent
import com.syvetor.basis.utils.AppContext
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.vipgift.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.DramaInfo
import unnamed.FragmentCallback
import unnamed.MainThreadRunner

object DramaTagStyler {

    // Callbacks registered before a target was set; invoked once it is.
    private val listeners = CopyOnWriteArrayList<unnamed.FragmentCallback<in DramaProgress, in String, Unit>>()
    /**
     * Held while currentTarget is assigned and while callbacks are queued or flushed, so a
     * callback cannot be queued after the flush and then never run.
     */
    private val lock = Any()

    /**
     * Stays null until the first non-null target arrives, and is not replaced after that.
     */
    private var currentTarget: Pair<DramaProgress, String>? = null

    private fun applyTypeTip3(view: TextView) {
        // Every tip helper follows this pattern: a numbered drawable, a decoded color string
        // passed to Color.parseColor, then VISIBLE. Color.parseColor throws
        // IllegalArgumentException if the string is not a color.
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_type_tip_bg_3)
        view.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        view.visibility = View.VISIBLE
    }

    private fun applyTypeTip1(view: TextView) {
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_type_tip_bg_1)
        view.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        view.visibility = View.VISIBLE
    }

    private fun applyRankBadge1(view: View) {
        // Rank badges set only visibility and background, and leave the text color unchanged.
        view.visibility = View.VISIBLE
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_no1_bg)
    }

    /**
     * Only the first non-null target is accepted. A null argument, or a target that is already
     * set, makes the call return with no change. Queued callbacks then run on the calling thread
     * while the lock is held.
     */
    fun setCurrentTarget(target: Pair<DramaProgress, String>?) {
        if (currentTarget != null || target == null) return
        
        synchronized(lock) {
            currentTarget = target
            flushListeners()
        }
    }

    private fun applyTypeTip2(view: TextView) {
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_type_tip_bg_2)
        view.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        view.visibility = View.VISIBLE
    }

    /**
     * Mode 0 shows s as the text and compares s with each decoded label in order. The first equal
     * label wins, and an unmatched label gets the default style. Any other mode hides the view.
     * The text is set on the calling thread, while the styling goes through
     * MainThreadRunner.runOnMainThread.
     */
    fun applyTagStyle(view: TextView, mode: Int, s: String) {
        if (mode == 0) {
            view.text = s
            when (s) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MainThreadRunner.runOnMainThread {
                    applyTypeTip3(view)
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MainThreadRunner.runOnMainThread {
                    applyTypeTip4(view)
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MainThreadRunner.runOnMainThread {
                    applyTypeTip2(view)
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MainThreadRunner.runOnMainThread {
                    applyTypeTip1(view)
                }

                else -> MainThreadRunner.runOnMainThread {
                    applyTypeTipDefault(view)
                }
            }
        } else {
            MainThreadRunner.runOnMainThread {
                hideTypeTip(view)
            }
        }
    }

    private fun applyTypeTipDefault(view: TextView) {
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_type_tip_bg_default)
        view.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        view.visibility = View.VISIBLE
    }

    private fun flushListeners() {
        // Runs only from setCurrentTarget, under the lock, after currentTarget is assigned, so the
        // !! reads have a value. Each queued callback runs once, then the queue is cleared so none
        // runs twice.
        if (!listeners.isEmpty()) {
            listeners.forEach { it.invoke(currentTarget!!.first, currentTarget!!.second) }
            listeners.clear()
        }
    }

    private fun applyTypeTip4(view: TextView) {
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_type_tip_bg_4)
        view.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        view.visibility = View.VISIBLE
    }

    /**
     * Read without the lock; returns null until setCurrentTarget has accepted a target.
     */
    fun getCurrentTarget(): Pair<DramaProgress, String>? = currentTarget

    private fun hideTypeTip(view: TextView) {
        view.visibility = View.GONE
    }

    fun convertAll(sourceType: Int, list: List<UserInfoResponse.GlobalConfig.RecommendDrama>): List<DramaProgress> {
        // Keeps order and size: item i comes from list[i], and every item uses the same
        // sourceType.
        return list.map { src -> buildItem(sourceType, src) }
    }

    fun applyRankStyle(view: View, rank: Int) {
        // Rank is zero-based. 0, 1 and 2 get the no1, no2 and no3 badges, and any other value,
        // including a negative one, hides the view.
        when (rank) {
            0 -> MainThreadRunner.runOnMainThread { applyRankBadge1(view) }
            1 -> MainThreadRunner.runOnMainThread { applyRankBadge2(view) }
            2 -> MainThreadRunner.runOnMainThread { applyRankBadge3(view) }
            else -> MainThreadRunner.runOnMainThread { hideView(view) }
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun applyRankBadge3(view: View) {
        view.visibility = View.VISIBLE
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_no3_bg)
    }

    private fun applyRankBadge2(view: View) {
        view.visibility = View.VISIBLE
        view.background = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.drama_no2_bg)
    }

    fun buildItem(sourceType: Int, src: UserInfoResponse.GlobalConfig.RecommendDrama): DramaProgress {
        val item = DramaProgress()
        // A sourceType of 1 builds a DramaInfo with source type 1. Any other value builds a
        // KsDramaContent tagged 2, so 0 or 3 are handled like 2.
        if (sourceType == 1) {
            val dramaInfo = DramaInfo()
            try {
                // A null dramaId falls back to a decoded string. If toLong fails, the exception is
                // swallowed and the id stays unset, while the other fields are still filled.
                dramaInfo.dramaId = (src.dramaId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())).toLong()
            } catch (e: NumberFormatException) {
            }
            dramaInfo.coverImage = src.coverUrl
            dramaInfo.title = src.dramaName
            dramaInfo.description = src.recommendation
            item.dramaSourceType = 1
            item.gzdpDrama = dramaInfo
            val heat = src.heatNum
            // A heat of exactly 0 is replaced by DramaProgress.hashBucket of the drama name's hash
            // code; any non-zero heat is kept as is.
            item.heatNum =
                if (heat == 0L) DramaProgress.hashBucket(src.dramaName.hashCode()) else heat
        } else {
            val ksInfo = KsDramaContent.Info()
            try {
                ksInfo.id = (src.dramaId ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())).toLong()
            } catch (e: NumberFormatException) {
            }
            ksInfo.cover = src.coverUrl
            ksInfo.title = src.dramaName
            ksInfo.description = src.recommendation

            val content = KsDramaContent().apply { info = ksInfo }
            item.dramaSourceType = 2
            item.gzksDrama = content
            val heat = src.heatNum
            // Same rule as the first branch, but it hashes the title, and a null title hashes as
            // 0.
            item.heatNum = if (heat == 0L) DramaProgress.hashBucket(ksInfo.title?.hashCode() ?: 0) else heat
        }
        return item
    }

    /**
     * If a target is already set, the callback runs at once on the calling thread and is not
     * stored. Otherwise it waits in listeners until setCurrentTarget runs.
     */
    fun addListener(i: FragmentCallback<in DramaProgress, in String, Unit>) {

        synchronized(lock) {
            val current = currentTarget
            if (current != null) {
                i.invoke(current.first, current.second)
            } else {
                listeners.add(i)
            }
        }
    }
}
