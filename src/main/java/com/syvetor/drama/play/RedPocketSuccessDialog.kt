/*
 * Shows a reward dialog whose claim and close buttons each choose which stored callback runs when
 * it is dismissed. A click copies dismissCallback or showCallback into resultCallback and calls
 * dismiss. callDismiss then measures the pocket image's window rectangle and passes it as the
 * first argument. playFlyAnimation measures the same image and hands that rectangle and
 * rewardConfig to the balance view to animate. onStart fills the texts from rewardInfo and
 * firstTime, so both must be set before the dialog starts.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.drama.util.UserUtil
import com.syvetor.vipgift.StringDecoder

class RedPocketSuccessDialog(activity: Activity): BaseRedPocketDialog(activity) {
    private var flAnim : ViewGroup? = null
    private var ivTitle : ImageView? = null
    private var ivRedPocket : ImageView? = null
    private var tvExpNum : TextView? = null
    private var tvExpUnit : TextView? = null
    private var tvBalanceDesc : TextView? = null
    private var tvGo : TextView? = null

    var rewardInfo : ReceiveAwardBean? = null
    private var container : ViewGroup? = null
    var firstTime = true
    private var pocketLocation : IntArray? = null
    /**
     * Chosen by a button click just before dismiss; while it is null, callDismiss invokes nothing.
     */
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null
    private var balanceView: DramaBalanceView? = null

    // the close button's listener ([showCallback]) is told whether the user is in the withdraw guide test group
    fun setOnShowListener(listener: (Boolean) -> Unit) {
        // The rectangle arguments that callDismiss passes are discarded here.
        showCallback = { _, _ -> UserUtil.isWithdrawGuideTestGroup(listener) }
    }

    // the claim ("go") button's listener
    fun setOnClickListener(listener: (IntArray?, IntArray?) -> Unit) {
        dismissCallback = listener
    }

    override fun playFlyAnimation() {
        super.playFlyAnimation()
        // Returns without animating if the pocket image, the animation container or rewardConfig
        // is null; a zero-sized image still animates, with a null location.
        pocketLocation = getViewRect(ivRedPocket ?: return)
        balanceView?.show(flAnim?: return, null,
            pocketLocation, rewardConfig?: return)
    }

    private fun closeWithResult() {
        resultCallback = showCallback
        dismiss()
    }

    private fun getViewRect(view : View) : IntArray? {
        val location = IntArray(2)
        // A view with zero width or height, for example one not yet laid out, yields null rather
        // than a rectangle at the origin.
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        view.getLocationInWindow(location)
        // Layout is [x, y, width, height] in window coordinates; for example, a 120x80 view at
        // (40, 300) gives [40, 300, 120, 80].
        return intArrayOf(location[0], location[1], view.width, view.height)
    }

    override fun callDismiss() {
        ivRedPocket?.let {
            // Measured again here so the callback gets the image's current position, not the one
            // captured in playFlyAnimation.
            pocketLocation = getViewRect(it)
        }
        // Runs before super.callDismiss; the second argument is always null.
        resultCallback?.invoke(pocketLocation, null)
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_new_user_red_pocket_success_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        ivTitle = findViewById(R.id.iv_title)
        ivRedPocket = findViewById(R.id.iv_red_pocket)
        tvExpNum = findViewById(R.id.tv_exp_num)
        tvExpUnit = findViewById(R.id.tv_exp_unit)
        tvBalanceDesc = findViewById(R.id.tv_balance_desc)
        tvGo = findViewById(R.id.iv_go)
        tvGo?.setOnClickListener {
            resultCallback = this.dismissCallback
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            closeWithResult()
        }
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.setExpanded(false)
        flAnim =  findViewById(R.id.fl_ani)
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        rewardInfo?.let {
            // For example, exp 50 is shown as "+50".
            tvExpNum?.text = "+" + it.exp
            tvExpUnit?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (firstTime) {
            tvGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            tvGo?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

    }
}
