/*
 * Implements a vertical scroll container that hands drags back and forth with a scrolling child
 * list below a header. Touches that start above the list container are taken by this view itself,
 * while drags inside it arrive through nested-scroll callbacks. Upward drags scroll this view
 * first until it stops moving, then the tab row is marked pinned. Downward remainders the child
 * cannot use scroll this view back and unpin the tab. onFinishInflate must run first, because
 * every path checks the looked-up container and tab views.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import com.google.android.material.tabs.TabLayout
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import kotlin.math.abs
import kotlin.math.max

class HomeNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * List container found in onFinishInflate; while null, the pre-scroll and intercept logic does
     * nothing.
     */
    private var dramaTotalListLl: View? = null
    private var dramaTabLayout: TabLayout? = null

    /**
     * Pinned-state flag, changed only through setTabOnTheTop so the tab background follows it.
     */
    private var isTabOnTheTop = false

    // 标记是否在同一事件中
    private var isInSameEvent = false
    private var mDownX = 0
    private var mDownY = 0
    private var mScrollingParentHelper: NestedScrollingParentHelper? = null
    private var dramaTabLayoutHeight = 0
    private val tabOutLocation = IntArray(2)
    /**
     * Window Y offset that counts as the top for the list container.
     */
    private var mTopMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_88)

    /**
     * scaledTouchSlop is the platform's minimum travel, in pixels, before a touch counts as a
     * scroll.
     */
    private var scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = findViewById<View>(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById<TabLayout>(R.id.drama_tab_layout)
    }

    /**
     * Creates the nested-scroll helper lazily on first use and reuses it afterwards.
     */
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = NestedScrollingParentHelper(this)
        }
        return mScrollingParentHelper
    }

    /**
     * Distance left before the container's window top reaches mTopMargin, clamped at zero; for
     * example a top of 500 with a margin of 264 gives 236.
     */
    private fun getTabCanScrollY(): Int {
        return max(getTabTopToWindow() - mTopMargin, 0)
    }

    /**
     * 获取列表容器顶部在窗口中的Y坐标
     */
    private fun getTabTopToWindow(): Int {
        if (dramaTotalListLl != null) {
            // Fills the shared tabOutLocation array; index 1 holds the window Y.
            dramaTotalListLl!!.getLocationInWindow(tabOutLocation)
            LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tabOutLocation[1])
            return tabOutLocation[1]
        }
        return 0
    }

    private fun isTabScrolledTop(): Boolean {
        // True once the container top is at or above mTopMargin in window coordinates.
        return dramaTotalListLl != null && getTabTopToWindow() <= mTopMargin
    }

    /**
     * 响应nsv滚动，返回实际滚动的距离
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val scrollY = scrollY
        // scrollBy clamps to the scrollable range, so the returned delta can be smaller than dy.
        // For example, at scrollY 900 with a maximum of 950 and dy 100, it moves only 50.
        scrollBy(0, dy)
        val scrollY2 = this.scrollY - scrollY
        if (consumed != null) {
            // Adds to consumed[1] rather than overwriting it, so earlier consumption is kept.
            consumed[1] += scrollY2
        }
        return scrollY2
    }

    private fun setTabOnTheTop(isTabOnTheTop: Boolean) {
        // Acts only on a real change, so repeated calls with the same value do not reset the
        // background.
        if (this.isTabOnTheTop != isTabOnTheTop) {
            this.isTabOnTheTop = isTabOnTheTop
            LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.isTabOnTheTop)
            if (isTabOnTheTop) {
                dramaTabLayout?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLayout?.background = null
            }
        }
    }


    /**
     * Returns whether v can still scroll toward its start (negative direction).
     */
    private fun viewCanScrollDown(v: View): Boolean {
        return v.canScrollVertically(-1)
    }

    /**
     * Returns whether v can still scroll toward its end (positive direction).
     */
    private fun viewCanScrollUp(v: View): Boolean {
        return v.canScrollVertically(1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        if (ev != null) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // 新的事件序列开始
                    isInSameEvent = false
                    mDownY = y
                    mDownX = x
                    // Passes the down event to ScrollView so it can set up its own drag tracking.
                    super.onInterceptTouchEvent(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    // The direction check runs only on the first move of each gesture; later moves
                    // keep intercept false.
                    if (!isInSameEvent) {
                        val yDis = y - mDownY
                        val xDis = x - mDownX
                        if (abs(yDis) > abs(xDis)) {
                            if (dramaTotalListLl != null) {
                                LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scrollY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + y + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (dramaTotalListLl?.top ?: 0))
                                val child: View = dramaTotalListLl!!
                                // scrollY + y converts the touch to content coordinates. For
                                // example, scrollY 300 and y 200 give 500, which is above a
                                // container top of 600, so the gesture is intercepted and
                                // ScrollView drags itself.
                                if (!intercept && scrollY + y < child.top) {
                                    intercept = true
                                }
                            }
                        }
                        isInSameEvent = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }
            }
        }
        return intercept
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (dramaTotalListLl != null) {
            // 保证子View的高度等于父nsv的高度
            val layoutParams: ViewGroup.LayoutParams = dramaTotalListLl!!.layoutParams
            // The comparison stops a layout loop, because assigning layoutParams requests another
            // layout.
            if (layoutParams.height != measuredHeight) {
                layoutParams.height = measuredHeight
                dramaTotalListLl!!.layoutParams = layoutParams
                LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight)
            }
        }
        if (dramaTabLayout != null) {
            dramaTabLayoutHeight = dramaTabLayout!!.measuredHeight
        }
        LogUtils.logi(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts every nested scroll, whatever the axis or type.
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
    }

    /*
    * 子View滚动后的剩余距离：向下滑动且子View已无法继续向下滚动时，由本View滚动，tab取消吸顶
    */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // A negative dyUnconsumed is a downward drag; it is taken only when the child is already
        // at its start.
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            // Returning the content toward the header always unpins the tab.
            setTabOnTheTop(false)
        }
    }

    /*
    * 子View滚动前的分发：向上滑动时优先滚动本View，直到本View无法继续滚动，tab吸顶
    */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dramaTotalListLl == null) {
            return
        }
        if (isScrollUp(dy)) {
            // 先让本View滚动
            val upRemains: Int = onNestedScrollInternal(dy, consumed)
            // upRemains is the distance this view actually moved, and dy is positive here. A value
            // of 0 means this view is at its end and the whole dy goes to the child. For example,
            // dy 30 that moves only 10 consumes 10 and leaves the tab unpinned until a later call
            // moves 0.
            if (upRemains <= 0) {
                // 本View已无法继续滚动，tab已到顶部
                setTabOnTheTop(true)
            }
        }
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // Returns false, so flings are never consumed here and stay with the child.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }
}
