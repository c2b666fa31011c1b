/*
 * Shows the same spinning red-pack dialog, driven by a ProgressRedpackBean and with an extra
 * give-up button. On start it shows the last entry of the bean's progress values as the gained
 * amount and the formatted total in the bottom text. The give-up path measures the pocket image's
 * position in the window before dismissing and passes it to the give-up callback. The setters must
 * be called before the dialog starts, since onStart reads the bean each time it starts.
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
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.Callback2
import unnamed.ImageViewProvider

class DoubleItRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {
    private var watchVideoRunnable: ImageViewProvider<Unit>? = null
    fun setWatchVideoRunnable(value: ImageViewProvider<Unit>?) { watchVideoRunnable = value }
    private var closeRunnable: ImageViewProvider<Unit>? = null
    fun setCloseRunnable(value: ImageViewProvider<Unit>?) { closeRunnable = value }
    /**
     * Receives the IntArray that ViewRectUtil returns for the pocket image, or null when that view
     * isn't found in the layout.
     */
    private var giveUpRunnable: Callback2<IntArray?, Unit>? = null
    fun setGiveUpRunnable(value: Callback2<IntArray?, Unit>?) { giveUpRunnable = value }
    private var progressRedpackBean: ProgressRedpackBean? = null
    fun setProgressRedpackBean(value: ProgressRedpackBean?) { progressRedpackBean = value }
    private val ivRedPack: View? by lazy { findViewById(R.id.iv_red_pack_ani) }
    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom: TextView? by lazy { findViewById(R.id.tv_red_envelope_bottom) }
    private val tvGiveUup: TextView? by lazy { findViewById(R.id.give_up) }

    private var animator: ValueAnimator? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The spin is set up once per init and only runs between onStart and onStop. One full turn
        // takes 10 s at constant speed.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 10000
            addUpdateListener {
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

        tvGiveUup?.setOnClickListener {
            // The position is measured before dismiss, so it comes from the view while it is still
            // shown.
            val rect = ivRedPocket?.let {
                ViewRectUtil.getViewRectInWindow(it)
            }
            dismiss()
            giveUpRunnable?.invoke(rect)
            // Here `it` is the clicked give-up view, because the `it` of the inner let lambda only
            // exists inside that block.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        progressRedpackBean?.let {
            // Only the last entry of progress.values is used. For values [1.0, 2.5, 3.2],
            // lastIndex is 2 and 3.2 goes to formatDouble. A null or empty list yields null, and
            // then neither the balance text nor the give-up text changes.
            val lastBalance = it.progress.values?.let { values ->
                if (values.isNotEmpty()) {
                    val lastIndex = values.size - 1
                    values[lastIndex]
                } else {
                    null
                }
            }?.let {
                NumberUtils.formatDouble(it)
            }
            lastBalance?.let {
                tvBalanceNum?.text = "+$it"
                tvGiveUup?.text =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it + ""
            }
            // The total is formatted and shown on every start, even when the progress list gives
            // no last balance.
            val totalAmount = NumberUtils.formatDouble(it.totalAmount)
            tvRedEnvelopeBottom?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalAmount + ""
        }
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        // Stops the infinite spin while the dialog is hidden. A later onStart starts it again from
        // zero rotation.
        animator?.cancel()
    }
}
