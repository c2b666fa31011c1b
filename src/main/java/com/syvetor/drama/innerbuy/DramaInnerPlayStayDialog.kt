/*
 * Shows a retention prompt with an expiry time, a price and an action button, and reports taps
 * through four optional Runnable callbacks set by the caller. Values given to the setters are kept
 * in fields so init can copy them into the views once they are bound, while setters called after
 * init also write straight to the views. The button text is applied only in onStart, so
 * setButtonDesc takes effect on the next start. Close and cancel taps dismiss the dialog before
 * running their callback; the pay tap leaves it open.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description: 挽留对话框
 *
 */
class DramaInnerPlayStayDialog(var activity: Activity) :
    NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    /**
     * View references stay null until init binds them, and every use goes through a safe call so
     * the setters can run before that.
     */
    private var expireTimeTv: TextView? = null
    private var titleDescTv: TextView? = null
    private var openNowPriceTv: TextView? = null
    private var sureTv: TextView? = null
    /**
     * Pending values kept so init and onStart can copy them into the views when the setters ran
     * first.
     */
    private var openNowPrice: String = ""
    private var expireTime: String = ""
    private var buttonDesc: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    var onPayCallback: Runnable? = null
    var onCloseCallback: Runnable? = null
    var onLookGGUseCallback: Runnable? = null
    var onShowCallback: Runnable? = null

    override fun callDismiss() {
        super.callDismiss()
    }

    override fun getLayoutResource(): Int =
        com.syvetor.drama.R.layout.gz_drama_inner_play_stay_dialog

    override fun init() {
        super.init()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        expireTimeTv = findViewById(com.syvetor.drama.R.id.expire_time_tv)
        titleDescTv = findViewById(com.syvetor.drama.R.id.title_desc_tv)
        openNowPriceTv = findViewById(com.syvetor.drama.R.id.open_now_price_tv)
        sureTv = findViewById(com.syvetor.drama.R.id.sure_tv)
        // An empty expiry time leaves both the expiry and title views as the layout defines them.
        if (!TextUtils.isEmpty(expireTime)) {
            expireTimeTv?.text = expireTime
            // The title text depends on whether the expiry string equals one decoded value, the
            // same choice setExpireTime makes.
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
                titleDescTv?.text = ""
            } else {
                titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        openNowPriceTv?.text = openNowPrice
        findViewById<View>(com.syvetor.drama.R.id.close_iv)
            ?.setOnClickListener { v: View? ->
                dismiss()
                onCloseCallback?.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        findViewById<View>(com.syvetor.drama.R.id.sure_tv)
            ?.setOnClickListener { v: View? ->
                onPayCallback?.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        findViewById<View>(com.syvetor.drama.R.id.cancel_tv)
            ?.setOnClickListener { v: View? ->
                dismiss()
                onLookGGUseCallback?.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            BarUtils.setNavBarColor(this, ContextCompat.getColor(context, R.color.color_000000))
        }
        sureTv?.text = buttonDesc
    }

    /**
     * 设置按钮描述
     */
    fun setButtonDesc(buttonDesc: String) {
        this.buttonDesc = buttonDesc
    }

    fun setExpireTime(expireTime: String) {
        this.expireTime = expireTime
        if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == expireTime) {
            titleDescTv?.text = ""
        } else {
            titleDescTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        expireTimeTv?.text = expireTime
    }

    fun setOpenNowPrice(price: String) {
        this.openNowPrice = price
        openNowPriceTv?.text = price
    }

    override fun show() {
        super.show()
        // Runs on every show call, so showing the dialog again fires the callback again.
        onShowCallback?.run()
    }
}
