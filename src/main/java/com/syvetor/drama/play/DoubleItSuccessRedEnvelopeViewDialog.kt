/*
 * Shows a dialog that cannot be cancelled, with the current ticket amount from the bean and a
 * total balance fetched through DataCenter. Callers must set the bean, goTvText and both callbacks
 * before the dialog starts, because onStart reads them then. Each button reads the window
 * rectangle of the red pocket view, dismisses the dialog and passes that rectangle, which is null
 * when the view is absent, to its callback.
 */
package com.syvetor.drama.play

import android.content.Context
import android.view.View
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.ProgressRedpackBean
import com.syvetor.drama.util.NumberUtils
import com.syvetor.drama.util.ViewRectUtil
import com.syvetor.vipgift.StringDecoder

/**
 * 提示弹窗
 */
class DoubleItSuccessRedEnvelopeViewDialog : NavBarColor000000Dialog {

    /**
     * 领取按钮的点击事件
     */
    private var goRunnable: ((IntArray?) -> Unit)? = null
    fun setGoRunnable(value: ((IntArray?) -> Unit)?) { goRunnable = value }
    private var closeRunnable: ((IntArray?) -> Unit)? = null
    fun setCloseRunnable(value: ((IntArray?) -> Unit)?) { closeRunnable = value }
    private var progressRedpackBean: ProgressRedpackBean? = null
    fun setProgressRedpackBean(value: ProgressRedpackBean?) { progressRedpackBean = value }
    /**
     * Red pocket view whose window rectangle both buttons pass to their callbacks.
     */
    private val ivRedPocket: View? by lazy { findViewById(R.id.iv_red_pocket) }

    constructor(context: Context) : super(context, R.style.drama_common_animation_dialog2) {

    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // The rectangle is read before dismiss(), while the dialog window still shows the
            // view.
            val rectInWindow = ivRedPocket?.let { it1 -> ViewRectUtil.getViewRectInWindow(it1) }
            dismiss()
            closeRunnable?.invoke(rectInWindow)
        }
        findViewById<View?>(R.id.iv_go)?.setOnClickListener {
            val rectInWindow = ivRedPocket?.let { it1 -> ViewRectUtil.getViewRectInWindow(it1) }
            dismiss()
            goRunnable?.invoke(rectInWindow)
        }
    }

    override fun onStart() {
        super.onStart()
        // An empty goTvText keeps the button text from the layout; any other value replaces it.
        if (goTvText.isNotEmpty()) {
            findViewById<TextView>(R.id.iv_go)?.apply {
                text = goTvText
            }
        }
        // With no bean set, the ticket amount keeps its layout text.
        progressRedpackBean?.apply {
            tvBalanceNum?.text = NumberUtils.formatDouble(currMovieTicket).toString()
        }
        // The total balance and the remaining-to-withdraw hint are filled only inside the
        // getBalanceInfo callback.
        DataCenter.getInstance().getBalanceInfo { data ->
            tvTotalBalanceNum?.apply {
                text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.showBalance + ""
            }
            val remNum =
                NumberUtils.subtractStrings(data.withdrawMinMoney.toString(), data.showBalance).toDouble()
            if (remNum > 0) {
                tvTotalBalanceDesc?.apply {
                    text =
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NumberUtils.formatDouble(remNum) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            } else {
                // Once the balance reaches or passes the minimum, the hint is cleared.
                tvTotalBalanceDesc?.apply {
                    text = ""
                }
            }
        }
    }

    private val tvBalanceNum: TextView? by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val tvTotalBalanceNum: TextView? by lazy {
        findViewById<TextView>(R.id.tv_total_balance_num)
    }
    private val tvTotalBalanceDesc: TextView? by lazy {
        findViewById<TextView>(R.id.tv_total_balance_desc)
    }
    /**
     * Read in onStart, so it must be set before the dialog is shown.
     */
    var goTvText: String = ""
}
