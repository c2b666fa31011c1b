/*
 * Lets a ScrollView share vertical scrolling with a nested scrolling child inside the list
 * container found at inflate time. When the child scrolls content upward, onNestedPreScroll lets
 * this view scroll first and passes the rest on. When the child reaches its own top while
 * scrolling downward, onNestedScroll hands the leftover to this view. The tab row gets a
 * background once this view can scroll no further, and loses it when this view scrolls back.
 * onMeasure sizes the list container to this view's height, and onInterceptTouchEvent claims drags
 * that start above that container.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import com.google.android.material.tabs.TabLayout
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

class HomeNestedScrollViewB @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    private var scaledTouchSlop = 0
    
    private var mDownX = 0
    private var mDownY = 0
    
    /**
     * Set after the first ACTION_MOVE of a gesture so the intercept check runs once per gesture;
     * ACTION_DOWN and ACTION_UP clear it.
     */
    private var isInSameEvent = false

    private var mScrollingParentHelper: NestedScrollingParentHelper? = null

    /**
     * Creates the helper on first use, so onNestedScrollAccepted and onStopNestedScroll share one
     * instance.
     */
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = NestedScrollingParentHelper(this)
        }
        return mScrollingParentHelper
    }

    private var dramaTotalListLl: View? = null
    private var dramaTabLl: View? = null
    private var dramaTabLayout: TabLayout? = null
    private var dramaTabLayoutHeight = 0

    /**
     * Reused buffer for getLocationInWindow; index 1 holds the y coordinate in window pixels.
     */
    private val tabOutLocation = IntArray(2)

    /**
     * Pixel size of the gz_dp_88 dimension; a container window top at or above this line counts as
     * reaching the top.
     */
    private var mTopMargin = DimenUtils.resToPx(R.dimen.gz_dp_88)

    private var isTabOnTheTop = false

    init {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 获取Tab可滚动的距离
     */
    private fun getTabCanScrollY(): Int {
        // Distance left before the container reaches mTopMargin, never negative: a window top of
        // 600 with a margin of 264 gives 336, while a top of 200 gives 0.
        return Math.max(getTabTopToWindow() - mTopMargin, 0)
    }

    private fun getTabTopToWindow(): Int {
        if (dramaTotalListLl != null) {
            dramaTotalListLl!!.getLocationInWindow(tabOutLocation)
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tabOutLocation[1])
            return tabOutLocation[1]
        }
        return 0
    }

    /**
     * Tab是否已经滚动到顶部
     */
    private fun isTabScrolledTop(): Boolean {
        return if (dramaTotalListLl == null) {
            false
        } else {
            getTabTopToWindow() <= mTopMargin
        }
    }

    /**
     * scrollBy is clamped to this view's scroll range, so the consumed amount is measured from
     * scrollY. With scrollY 900, a maximum of 1000 and dy 250, this view moves 100 and adds 100 to
     * consumed[1], leaving the child 150.
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val oldScrollY = scrollY
        //先滚动自身
        scrollBy(0, dy)
        //然后计算实际消费的距离
        val myConsumed = scrollY - oldScrollY
        if (consumed != null) {
            consumed[1] += myConsumed
        }
        return myConsumed
    }

    private fun setTabOnTheTop(onTheTop: Boolean) {
        // Acts only on a change of state, so repeated scroll steps do not reset the background
        // each time.
        if (isTabOnTheTop!=onTheTop){
            isTabOnTheTop = onTheTop
            LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isTabOnTheTop)
            if (onTheTop) {
                dramaTabLl?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLl?.background = null
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    /**
     * Negative dyUnconsumed means content moving toward its top. This view takes that leftover
     * only once the target can no longer scroll that way, so the inner list returns to its own top
     * first.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        //如果有剩余滚动需要，自己消费（如果内层ListView无法滚动，自己就来消费dy）
        if (isScrollDown(dyUnconsumed)) {
            //是否能向下滚动，如果是false则说明在顶部
            val canScrollDown: Boolean = viewCanScrollDown(target)
            if (!canScrollDown) {
                //内层已到顶部，超出的部分由自身消费掉
                onNestedScrollInternal(dyUnconsumed, consumed)
                setTabOnTheTop(false)
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    /**
     * Runs before the child scrolls. For positive dy this view scrolls first; a result of zero
     * means it is at the end of its range, which marks the tab as on top.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dramaTotalListLl == null) {
            return
        }
        //向上滚动时才处理
        if (isScrollUp(dy)) {
            //自己消费掉多少
            val myConsumed = onNestedScrollInternal(dy, consumed)
            
            if (myConsumed <= 0) {
                setTabOnTheTop(true)
            }
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }

    /**
     * 向下滚动
     */
    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    /**
     * 向上滚动
     */
    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }

    /**
     * 判断View是否能向下滚动
     */
    private fun viewCanScrollDown(view: View): Boolean {
        return view.canScrollVertically(-1)
    }

    /**
     * 判断View是否能向上滚动
     */
    private fun viewCanScrollUp(view: View): Boolean {
        return view.canScrollVertically(1)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Looked up among descendants after inflation; any view that is missing stays null, and
        // the code that uses it is skipped.
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
        dramaTabLl = findViewById(R.id.drama_tab_ll)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var isIntercept = false
        ev?.let { event ->
            val currX = event.x.toInt()
            val currY = event.y.toInt()
            val distY: Int = currY - mDownY
            val distX: Int = currX - mDownX
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isInSameEvent = false
                    mDownX = currX
                    mDownY = currY
                    // The down event still goes to ScrollView so it records its own start point
                    // for a later drag.
                    super.onInterceptTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (Math.abs(distY) > Math.abs(distX) && !isInSameEvent && dramaTotalListLl != null) {
                        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + scrollY
                                + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currY
                                + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaTotalListLl?.top)
                        // scrollY plus the touch y gives the touch position in the scrolled
                        // content. If that position lies above the container's top, this view
                        // takes the drag itself instead of leaving it to the child.
                        if (scrollY + currY < dramaTotalListLl?.top?:0) {
                            isIntercept = true
                        }
                    }
                    isInSameEvent = true
                }
                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }
            }
        }
        return isIntercept
    }

    /**
     * 重置根布局高度为ScrollView高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.let {
            val layoutParams = it.layoutParams
            // Matches the container height to this view's measured height. The check keeps new
            // layout params from being set again once the heights are equal; for example, 1800
            // stays 1800 on the next pass.
            if (layoutParams.height != measuredHeight) {
                layoutParams!!.height = measuredHeight
                it.layoutParams = layoutParams
                LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + measuredHeight)
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }

        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
    
    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
