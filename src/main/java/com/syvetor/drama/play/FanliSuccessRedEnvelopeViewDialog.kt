/*
 * Shows a non-cancellable dialog with the caller's award amount, then fetches balance info to fill
 * in the total balance and, while that balance is below the minimum withdrawal, how much is still
 * needed. The close and go buttons share one sequence: each reads the window rect of the red
 * pocket view, dismisses the dialog, hands the rect to its own callback, then records the click.
 * setAwardNumber has to be called before the dialog starts, because onStart is the only place it
 * is read.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FanliSuccessRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    /**
     * Read only in onStart; if it is null, the balance text keeps whatever the layout gives it.
     */
    private var awardNumber: String? = null
    fun setAwardNumber(value: String?) { awardNumber = value }
    /**
     * Both callbacks receive the red pocket view's rect, or null when that view is not found.
     */
    private var closeRunnable: ((IntArray?) ->Unit)? = null
    fun setCloseRunnable(value: ((IntArray?) ->Unit)?) { closeRunnable = value }
    private var goRunnable: ((IntArray?) ->Unit)? = null
    fun setGoRunnable(value: ((IntArray?) ->Unit)?) { goRunnable = value }
    private val ivRedPocket: View? by lazy {  findViewById(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvTotalBalanceNum: TextView? by lazy { findViewById(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc: TextView? by lazy { findViewById(R.id.tv_total_balance_desc) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success2_dialog
    }

    override fun init() {
        super.init()
        // With cancel and outside-touch disabled, only the two buttons below close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        (findViewById<View>(R.id.iv_close))?.let {
            it.setOnClickListener { v ->
                val rect = ivRedPocket?.let { it1 ->
                    ViewRectUtil.getViewRectInWindow(
                        it1
                    )
                }
                // The rect is read while the dialog is still showing; dismissal comes next, and
                // the callback runs after it.
                dismiss()
                this.closeRunnable?.invoke(rect)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
        }
        (findViewById<View>(R.id.iv_go))?.let {
            it.setOnClickListener { v ->
                val rect = ivRedPocket?.let { it1 ->
                    ViewRectUtil.getViewRectInWindow(
                        it1
                    )
                }
                dismiss()
                this.goRunnable?.invoke(rect)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        awardNumber?.let {
            tvBalanceNum?.text = it
        }
        // The total balance is shown as a decoded prefix followed by showBalance.
        DataCenter.getInstance().getBalanceInfo {
            tvTotalBalanceNum?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.showBalance + ""

            // amount still missing up to the minimum withdrawal
            val needBalance = NumberUtils.subtractStrings(
                it.withdrawMinMoney.toString(),
                it.showBalance
            ).toDouble()

            // For example, withdrawMinMoney 10 and showBalance "3.5" give needBalance 6.5, which
            // is shown between two decoded pieces; a balance of 12 gives -2.
            if (needBalance > 0) {
                tvTotalBalanceDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        NumberUtils.formatDouble(needBalance) +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                // At or above the minimum there is nothing left to reach, so the hint is cleared.
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}
