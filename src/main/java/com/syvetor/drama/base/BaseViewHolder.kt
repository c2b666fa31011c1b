/*
 * Base list item holder that sends a module-show tracking event at most once per bind, and only
 * when the item counts as fully on screen. onBind() stores the item, rearms the event and checks
 * visibility. onResume() and onScrollStop() check again, so an item that was off screen at bind
 * time is tracked once it scrolls into view. The check is posted to the item view so it runs after
 * layout. It needs recyclerView to be set with a LinearLayoutManager, and otherwise it never
 * passes.
 */
package com.syvetor.drama.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected var dramaItem: DramaProgress? = null

    /**
     * Left null and 0 here and passed unchanged to the tracker, so subclasses are expected to set
     * them before tracking.
     */
    protected var moduleName: String? = null

    protected var moduleOrder: Int = 0

    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf());

    /**
     * Must be assigned by the owner; while it is null, checkViewInListVisible and therefore all
     * tracking fail.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Rearmed by each bind and cleared after the event fires, which limits tracking to one event
     * per bind.
     */
    private var callOnBindTrackModuleShow: Boolean = true

    /**
     * 判断剧item是否全部出现在视窗内
     */
    fun checkViewFullVisible(): Boolean {
        // The list position test runs first, so the view's geometry is read only for items the
        // layout manager reports in range.
        if (!checkViewInListVisible()) {
            return false
        }
        val rect = Rect()
        val localVisibleRect = itemView.getLocalVisibleRect(rect)
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + localVisibleRect)
        if (localVisibleRect) {
            val itemHeight = rect.height()
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rect.bottom)
            val measureHeight = itemView.measuredHeight
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measureHeight)
            // The item's bottom edge must be inside the visible rect. For example, with a measured
            // height of 300, a rect bottom of 300 passes and 200 fails. A measured height of 0,
            // meaning the item was not yet measured, always fails.
            if (measureHeight > 0 && rect.bottom >= measureHeight) {
                LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return true
            }
        }
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return false
    }

    /**
     * 该view是否在可视的list内
     */
    fun checkViewInListVisible(): Boolean {
        if (recyclerView == null) {
            return false
        }
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            val firstPosition: Int = linearLayoutManager.findFirstVisibleItemPosition() //当前列表中第一个item的index
            val lastPosition: Int = linearLayoutManager.findLastVisibleItemPosition() //当前列表中最后一个item的index
            val viewPosition: Int = getLayoutPosition() //当前view的index
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + firstPosition)
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastPosition)
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + viewPosition)
            // An item not yet laid out, or one being removed, has no layout position and is never
            // counted.
            if (viewPosition == RecyclerView.NO_POSITION) {
                return false
            }
            // Any position before the last visible one returns true here, so the range test below
            // adds only the case where viewPosition equals lastPosition. An empty list reports -1
            // for both positions and fails both tests.
            if (lastPosition > viewPosition) {
                return true
            }
            if (viewPosition >= firstPosition && viewPosition <= lastPosition) { //该view 在视窗内  但是可能只部分可见
                return true
            }
        }
        return false
    }

    /**
     * 数据设置
     */
    open fun onBind(item: DramaProgress, position: Int) {
        dramaItem = item
        callOnBindTrackModuleShow = true
        trackModuleShow()
    }

    /**
     * 页面可见时，需要调用
     */
    open fun onResume() {
        trackModuleShow()
    }

    /**
     * list滚动状态改变时调用
     */
    fun onScrollStop() {
        trackModuleShow()
    }

    fun trackModuleShow() {
        // Posting delays the check until after pending layout, so the positions and rect reflect
        // the bound item.
        itemView.post {
            if (callOnBindTrackModuleShow && dramaItem != null && checkViewFullVisible()) {
                if (checkViewFullVisible()) {
                    DramaEventTracker.trackEvent1(dramaItem, moduleName, moduleOrder)

                }
                // Cleared only after a successful visibility check, so failed checks leave the
                // event armed for a later resume or scroll stop.
                callOnBindTrackModuleShow = false
            }
        }
    }
}
