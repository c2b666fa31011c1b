/*
 * Shows a level-up dialog that compares the user's level with the first withdrawal condition and
 * reports which button closed it. onStart resets gotoWithdrawPage and asks DataCenter for the
 * level. If withdrawInfo was supplied through refreshWithdrawInfo, it fills the amount and target
 * texts and sets gotoWithdrawPage when the level meets the target. Each button stores
 * closeRunnable or iSeeRunnable in runnable and dismisses. callDismiss then invokes it with
 * gotoWithdrawPage.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.util.TextViewStyler
import com.syvetor.vipgift.StringDecoder

class UpLevelDramaDialog(var activity : Activity): AnimationDialog(activity, R.style.drama_common_animation_dialog2) {
    override fun callDismiss() {
        // Nothing runs unless a button click has chosen runnable first.
        runnable?.invoke(gotoWithdrawPage)
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.up_level_drama_dialog
    }

    override fun init() {
        setCancelable(false)
        tvLevel = findViewById(R.id.tv_level)
        TextViewStyler.applyGradient(tvLevel, StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        tvTargetLevel = findViewById(R.id.tv_target_level)
        tvTargetQian = findViewById(R.id.tv_target_qian)
        tvDesc = findViewById(R.id.tv_desc)
        tvISee = findViewById(R.id.tv_i_see)
        ivClose = findViewById(R.id.iv_close)
        ivClose?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
        tvISee?.setOnClickListener {
            runnable = iSeeRunnable
            dismiss()
        }
    }

    var closeRunnable: ((Boolean) -> Unit)? = null
    var iSeeRunnable: ((Boolean) -> Unit)? = null
    /**
     * Holds whichever public callback the last clicked button selected.
     */
    private var runnable: ((Boolean) -> Unit)? = null
    /**
     * True only after the check in onStart finds the level at or above the first condition's
     * target.
     */
    private var gotoWithdrawPage = false
    private var withdrawInfo: UserInfoResponse.WithdrawInfo? = null
    private var tvLevel: TextView? = null
    private var tvTargetQian : TextView? = null
    private var tvTargetLevel : TextView? = null
    private var tvDesc : TextView? = null
    private var tvISee : TextView? = null
    private var ivClose : View? = null

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        gotoWithdrawPage = false
        // Only the second callback value, the level, is displayed; the first is ignored.
        DataCenter.getInstance().getUserExpAndLevel { it1, it2 ->
            tvLevel?.text = it2.toString()
        }
        withdrawInfo?.let {
            tvTargetQian?.text = it.amount.toString()
            // The level is fetched again so the comparison happens inside the callback that
            // delivers it.
            DataCenter.getInstance().getUserExpAndLevel { _, level ->
                val conditions = it.withdrawConditions
                // A null or empty condition list leaves the target, description and button texts
                // unchanged and keeps gotoWithdrawPage false.
                if (conditions?.isNotEmpty() == true) {
                    val targetLeve = conditions[0]
                    tvTargetLevel?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + targetLeve.targetNum
                    // For example, target 10 with level 7 takes the else branch and shows 3 levels
                    // remaining; level 10 or above enables withdrawal.
                    if (level >= targetLeve.targetNum) {
                        //等级足够可以提现
                        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.amount + ""
                        tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        gotoWithdrawPage = true
                    } else {
                        tvISee?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        gotoWithdrawPage = false
                        tvDesc?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                (targetLeve.targetNum - level) +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it.amount + ""
                    }
                }
            }

        }
    }

    /**
     * Must be called before the dialog starts, because only onStart reads withdrawInfo.
     */
    fun refreshWithdrawInfo(withdrawInfo: UserInfoResponse.WithdrawInfo) {
        this.withdrawInfo = withdrawInfo
    }

}
