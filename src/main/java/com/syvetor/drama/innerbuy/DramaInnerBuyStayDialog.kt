/*
 * Shows a payment reminder dialog with an expiry time and a price, and reports user actions
 * through Runnable hooks. Text set before init is stored and applied once init binds the views;
 * text set afterwards updates the views at once. Close and cancel both dismiss the dialog, while
 * pay leaves it open. Each button click is also sent to the Sensors tracking helper.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 描述：支付提醒弹窗
 */
class DramaInnerBuyStayDialog(var activity: Activity) :
    AnimationDialog(activity, R.style.drama_common_animation_dialog2) {
    /**
     * These stay null until init binds them, which is why the setters update them only through
     * safe calls.
     */
    private var expireTimeTv: TextView? = null
    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null

    var expireTime = ""
        set(expireTime) {
            field = expireTime
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.setText("")
            } else {
                titleDescTv?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            expireTimeTv?.text = expireTime
        }

    var openNowPrice = ""
        set(openNowPrice) {
            field = openNowPrice
            openNowPriceTv?.text = openNowPrice
        }

    var onCloseCallback: Runnable? = null
    var onPayCallback: Runnable? = null
    var onLeaveCallback: Runnable? = null
    var onShowCallback: Runnable? = null


    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_inner_buy_stay_dialog
    }

    override fun init() {
        // Closing by back press or outside touch dismisses the dialog without running
        // onCloseCallback or onLeaveCallback, since those run only from the button clicks.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        expireTimeTv = findViewById(R.id.expire_time_tv)
        titleDescTv = findViewById(R.id.title_desc_tv)
        openNowPriceTv = findViewById(R.id.open_now_price_tv)
        // The title description is applied here only for a non-empty expiry time, so it stays at
        // its layout default otherwise.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.setText(expireTime)
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.setText("")
            } else {
                titleDescTv?.setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        openNowPriceTv?.setText(openNowPrice)

        findViewById<View?>(R.id.close_iv)?.setOnClickListener {
            dismiss()
            onCloseCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Does not dismiss the dialog, so the pay hook decides whether it closes.
        findViewById<View?>(R.id.sure_tv)?.setOnClickListener {
            onPayCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<View?>(R.id.cancel_tv)?.setOnClickListener {
            dismiss()
            onLeaveCallback?.run()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        super.show()
        // The show hook runs only after the dialog has been asked to show.
        onShowCallback?.run()
    }

}
