/*
 * Shows a dialog that can't be cancelled, with a slowly spinning red-pack image and a balance
 * reward, and routes its two buttons to callbacks the caller supplies. The caller sets the
 * callbacks and the balance string before the dialog starts. onStart writes the balance into the
 * views and starts the rotation, and onStop cancels it. Each button dismisses the dialog first and
 * then runs its callback, so the callback runs while the dialog is already closing.
 */
package com.syvetor.drama.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.ImageViewProvider

class DoubleItRedEnvelopeView2Dialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {
    private var watchVideoRunnable: ImageViewProvider<Unit>? = null
    fun setWatchVideoRunnable(value: ImageViewProvider<Unit>?) { watchVideoRunnable = value }
    private var closeRunnable: ImageViewProvider<Unit>? = null
    fun setCloseRunnable(value: ImageViewProvider<Unit>?) { closeRunnable = value }
    private var addBalance: String? = null
    fun setAddBalance(value: String?) { addBalance = value }
    private val ivRedPack: View? by lazy { findViewById(R.id.iv_red_pack_ani) }
    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom: TextView? by lazy { findViewById(R.id.tv_red_envelope_bottom) }

    private var animator: ValueAnimator? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope2_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The animator is built once here but only started in onStart, so showing the dialog again
        // restarts the same instance instead of creating a second one.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 10000
            addUpdateListener {
                // Rotation is taken from the fraction, not the animated value. With the linear
                // interpolator, 2.5 s into the 10 s cycle the fraction is 0.25, which gives 90
                // degrees. Each repeat resets the fraction to 0, so the image turns once every 10
                // s without stopping.
                val value = it.animatedFraction
                ivRedPack?.rotation = value * 360f
            }
        }

        findViewById<View>(R.id.red_envelope_bottom)?.setOnClickListener {
            dismiss()
            watchVideoRunnable?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // If no balance was set, both texts keep their layout values. A balance of "5" is shown as
        // "+5".
        addBalance?.let {
            tvRedEnvelopeBottom?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvBalanceNum?.text = "+$it"
        }
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here keeps the infinite animator from updating the image after the dialog is
        // hidden.
        animator?.cancel()
    }
}
