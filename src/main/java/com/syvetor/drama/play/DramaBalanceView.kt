/*
 * A FrameLayout that forwards every DramaBalanceListener call to an inner view chosen from
 * DataCenter's lottery and level-withdraw observation. Until that observer runs, innerView is null
 * and the forwarded calls do nothing. While attached to a window, the view is registered on the
 * default EventBus and refreshes itself on each DramaHomeEventHandler event, delivered on the main
 * thread.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.MovieTicketBalanceBean

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DramaHomeEventHandler

class DramaBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs), DramaBalanceListener {

    private var innerView: DramaBalanceListener? = null

    /**
     * Uses FrameLayout's implementation for the onAnimationEnd declared by both supertypes.
     */
    override fun onAnimationEnd() = super<FrameLayout>.onAnimationEnd()

    override fun refresh() {
        innerView?.refresh()
    }

    override fun setExpanded(expand: Boolean) {
        innerView?.setExpanded(expand)
    }

    override fun show(parentGroup: ViewGroup, screenCoordinateLocationArray: IntArray?, localCoordinateLocationArray: IntArray?, balanceBean: MovieTicketBalanceBean) {
        // Makes the container visible before the inner view shows, since a hidden parent would
        // also hide its child.
        visibility = VISIBLE
        innerView?.show(parentGroup, screenCoordinateLocationArray, localCoordinateLocationArray, balanceBean)
    }

    override fun hide() {
        innerView?.hide()
    }

    override fun showWithdrawHint() {
        innerView?.showWithdrawHint()
    }

    /**
     * Same as showWithdrawHint.
     */
    fun showBalanceInfo() = showWithdrawHint()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with the unregister in onDetachedFromWindow, so events reach only
        // attached views.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    init {
        DataCenter.getInstance()
            .observeLotteryAndLevelWithdraw { withdrawEnable: Boolean, level: Int ->
                if (withdrawEnable && level == 2) {
                    val view = DramaBalanceView2(context)
                    bindInnerView(this, view)
                    addView(view)
                } else {
                    val view = DramaBalanceView1(context)
                    bindInnerView(this, view)
                    addView(view)
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: DramaHomeEventHandler) {
        refresh()
    }

    companion object {
        @JvmStatic
        fun bindInnerView(view: DramaBalanceView, innerView: DramaBalanceListener?) {
            view.innerView = innerView
        }
    }
}
