/*
 * Shows a non-cancelable prompt whose body text carries two clickable links, and reports the
 * user's agree or cancel choice once the dialog closes. Each button dismisses the dialog and
 * stores either agreeRunnable or cancelRunnable in runnable, which callDismiss then runs. The body
 * is a SpannableString whose two ranges each get a click span, a no-underline span and a colour
 * span, and LinkMovementMethod makes those click spans respond to taps.
 */
package com.syvetor.drama.innerbuy

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.DramaStringUtil
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Description: 播放短剧提示框
 *
 */
class DramaPlayTipDialog(context: Context) : AnimationDialog(context) {
    var agreeRunnable: Runnable? = null
    var cancelRunnable: Runnable? = null
    /**
     * Holds the choice of the last button tap; it stays null until one is tapped, so callDismiss
     * runs nothing before that.
     */
    private var runnable: Runnable? = null

    override fun callDismiss() {
        super.callDismiss()
        runnable?.run()
    }

    override fun getLayoutResource(): Int = R.layout.hh_drama_play_tip_dialog

    override fun init() {
        // Back presses and outside taps do not cancel the dialog.
        setCancelable(false)
        val tv_content = findViewById<TextView>(R.id.tv_content)
        val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
        val tv_agree = findViewById<TextView>(R.id.tv_agree)

        tv_content?.apply {
            text = getVipAndSubscribeProtocolSpanB()
            movementMethod = LinkMovementMethod.getInstance()
            // Removes the tint LinkMovementMethod would draw behind a tapped link.
            highlightColor = Color.TRANSPARENT
        }

        tv_cancel?.setOnClickListener {
            dismiss()
            runnable = cancelRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tv_agree?.setOnClickListener {
            dismiss()
            runnable = agreeRunnable
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun getVipAndSubscribeProtocolSpanB(): SpannableString {
        val spannableString =
            SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Each offset is the length of a decoded string, so the linked range sits where those
        // decoded prefixes end; setSpan throws IndexOutOfBoundsException if the end precedes the
        // start or exceeds the text length.
        val vipStart: Int =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        val vipEnd: Int =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        spannableString.setSpan(VipProtocolSpan(), vipStart, vipEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置不显示下划线
        spannableString.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            vipStart,
            vipEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Color.parseColor throws IllegalArgumentException if the decoded value is not a colour
        // string it accepts.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            vipStart,
            vipEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The second link uses the same length-based offsets and the same three spans as the
        // first.
        val subscribeStart: Int =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        val subscribeEnd: Int =
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).length
        spannableString.setSpan(
            SubscribeProtocolSpan(),
            subscribeStart,
            subscribeEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //设置不显示下划线
        spannableString.setSpan(
            DramaStringUtil.NoUnderlineSpan(),
            subscribeStart,
            subscribeEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
            subscribeStart,
            subscribeEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Tapping the first link opens the main page through DramaRouterPath and records the click for
     * analytics; the dialog stays open.
     */
    class VipProtocolSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * The second link opens the user page the same way.
     */
    class SubscribeProtocolSpan : ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }
}
