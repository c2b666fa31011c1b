/*
 * Shows a modal red-packet reward dialog that pops its content in from a given screen rectangle
 * and later hands the red-packet icon's window position to a caller-supplied callback. Callers set
 * the amount, the callbacks and optionally the scale origin before the dialog starts. onStart
 * fills in the amount and runs the pop-in animations, and onStop cancels them. The close button
 * shrinks the content before dismissing, while the go button dismisses at once, and both pass on
 * the icon position.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.util.ViewRectUtil

class RadarRedPacketsBigViewDialog(context: Context) : NavBarColor000000Dialog(context,
    R.style.drama_common_animation_dialog) {
    private var addBalance: String? = null
    fun setAddBalance(value: String?) { addBalance = value }
    /**
     * Receives the red-packet icon's window rect, captured just before the dialog is dismissed
     * from the go button.
     */
    private var goRunnable: ((ivRedPocketPosition: IntArray?) -> Unit)? = null
    fun setGoRunnable(value: ((ivRedPocketPosition: IntArray?) -> Unit)?) { goRunnable = value }
    /**
     * Same contract as goRunnable, but it is called from the close button only after the shrink
     * animation has finished.
     */
    private var closeRunnable: ((ivRedPocketPosition: IntArray?) -> Unit)? = null
    fun setCloseRunnable(value: ((ivRedPocketPosition: IntArray?) -> Unit)?) { closeRunnable = value }
    /**
     * Shared by both click handlers and filled just before they dismiss, while the icon is still
     * laid out in the window.
     */
    private var ivRedPocketPosition: IntArray? = null

    private val clRoot by lazy {
        findViewById<View>(R.id.cl_root)
    }
    private val ivGo by lazy {
        findViewById<View>(R.id.iv_go)
    }
    private val ivRedPocket by lazy {
        findViewById<View>(R.id.iv_red_pocket)
    }
    private val tvBalanceNum by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val tvTotalBalanceNum by lazy {
        findViewById<TextView>(R.id.tv_total_balance_num)
    }
    private val tvTotalBalanceDesc by lazy {
        findViewById<TextView>(R.id.tv_total_balance_desc)
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_radar_red_packets_big_success_dialog
    }

    override fun init() {
        super.init()

        // Outside touches and the back key do not close the dialog, so it ends only through the
        // close or go buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            ivRedPocket?.apply {
                ivRedPocketPosition = ViewRectUtil.getViewRectInWindow(this)
            }
            clRoot?.apply {
                // Scales the content down to nothing over 300 ms around its current pivot, which
                // is the scaleOrigin centre when one was set.
                animate()
                    .setDuration(300)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Dismisses first and then detaches the listener so that later
                            // animate() calls on this view do not run this end handler again; the
                            // callback comes last.
                            dismissNoAnimation()
                            animate().setListener(null)
                            closeRunnable?.invoke(ivRedPocketPosition)
                        }
                    }).start()
            }
        }

        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            ivRedPocket?.apply {
                ivRedPocketPosition = ViewRectUtil.getViewRectInWindow(this)
            }
            dismissNoAnimation()
            goRunnable?.invoke(ivRedPocketPosition)
        }
    }

    /**
     * No AnimationSet is supplied; the scale-in in onStart and the shrink on close provide the
     * dialog's motion instead.
     */
    override fun getInAnimation(): AnimationSet? {
        return null
    }

    override fun getOutAnimation(): AnimationSet? {
        return null
    }

    // x, y, width, height of the area the content scales out from
    private var scaleOrigin: IntArray? = null
    private var clRootAni: AnimatorSet? = null
    private var ivGoAni: AnimatorSet? = null

    fun setScaleOrigin(rect: IntArray) {
        scaleOrigin = rect
    }

    override fun onStart() {
        super.onStart()

        addBalance?.let {
            tvBalanceNum?.text = it
        }
        clRoot?.apply {
            scaleX = 0f
            scaleY = 0f
            scaleOrigin?.let {
                // The pivot is the centre of the origin rect. For example, [100, 200, 60, 40]
                // gives a pivot of (130, 220), so the content appears to grow out of that area.
                val x = Math.abs(it[2].toFloat()).div(2)
                val y = Math.abs(it[3].toFloat()).div(2)
                pivotX = it[0] + x
                pivotY = it[1] + y
            }
            // Cancels any earlier run so that a repeated onStart does not leave two animators
            // writing the scale.
            clRootAni?.cancel()
            clRootAni = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300L
                        addUpdateListener { valueAnimator ->
                            val animatedValue = valueAnimator.animatedValue as Float
                            clRoot?.scaleX = animatedValue
                            clRoot?.scaleY = animatedValue
                        }
                    }
                )
            }
            clRootAni?.start()
        }

        ivGoAni?.cancel()
        ivGoAni = AnimatorSet().apply {
            // Both animators start together, the one-shot 0→1.2→1 pop-in and an endless 880 ms
            // pulse between 1 and 1.2 on the same button.
            playTogether(
                ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 300L
                    addUpdateListener { valueAnimator ->
                        val animatedValue = valueAnimator.animatedValue as Float
                        ivGo?.scaleX = animatedValue
                        ivGo?.scaleY = animatedValue
                    }
                },
                ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 880
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { valueAnimator ->
                        val animatedValue = valueAnimator.animatedValue as Float
                        ivGo?.scaleX = animatedValue
                        ivGo?.scaleY = animatedValue
                    }
                }
            )
        }
        ivGoAni?.start()

    }

    override fun onStop() {
        super.onStop()
        // The go pulse repeats forever, so it has to be cancelled here or it keeps running after
        // the dialog is hidden.
        clRootAni?.cancel()
        ivGoAni?.cancel()
    }

}
