/*
 * RecyclerView subclass whose nested-scrolling and touch-interception overrides pass every call
 * straight to RecyclerView and add LogUtils.i logging around it, so scrolling behaves exactly as a
 * plain RecyclerView would. The pre-scroll and scroll overrides log their arguments before
 * delegating and log the result afterwards. startNestedScroll and isNestedScrollingEnabled log
 * only after delegating, so the logged result is already known. The fling overrides delegate
 * without logging.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder

class NestedRecyclerView : RecyclerView {

    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Resolved once from the dimension resource when the view is constructed.
     */
    private var minTop = DimenUtils.getDimen(R.dimen.gz_dp_84)

    /**
     * The one- and two-argument constructors both chain to the three-argument one with
     * defStyleAttr 0, so all inflation paths reach the same super constructor.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        // Logged before delegating, so this line records the offsets the child asks its parents to
        // handle.
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dx +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dy +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        )
        // The consumed array is logged before super runs, so it shows the values the caller passed
        // in, not what the parents wrote into it; a null array skips this log.
        consumed?.let {
            LogUtils.i(
                TAG,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it[0] +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it[1]
            )
        }
        // The return value is true when some parent consumed part of the scroll.
        val result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
        return result
    }

    /**
     * Overload without a type parameter; RecyclerView treats it as a touch-driven scroll, while
     * the six-argument overload below also carries the type.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyUnconsumed
        )
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
        return result
    }

    override fun isNestedScrollingEnabled(): Boolean {
        val result = super.isNestedScrollingEnabled()
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
        return result
    }

    /**
     * Interception is decided entirely by RecyclerView; the event is only read afterwards for
     * logging.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // 检查 super 的返回值
        val result = super.onInterceptTouchEvent(e)
        e?.let {
            // Only DOWN, MOVE and UP are logged; CANCEL and pointer actions fall through the when
            // without output.
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
                }

                MotionEvent.ACTION_MOVE -> {
                    LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
                }

                MotionEvent.ACTION_UP -> {
                    LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
                }
            }
        }
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + enabled)
        super.setNestedScrollingEnabled(enabled)
    }

    /**
     * Logged after super so the line includes whether a cooperating parent accepted the nested
     * scroll for these axes and this input type.
     */
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        val result = super.startNestedScroll(axes, type)
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + axes +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result
        )
        return result
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxConsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyConsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dyUnconsumed +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type
        )
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
        LogUtils.i(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
        return result
    }
}
