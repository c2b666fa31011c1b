/*
 * Builds styled SpannableStrings for a TextView, each from decoded text with one or two ranges
 * that are made clickable, stripped of the default link underline and recolored from a decoded
 * color string. Each range gets three spans: a ClickableSpan subclass that routes through
 * DramaRouterPath and then reports the click to SensorsData, a NoUnderlineSpan, and a
 * ForegroundColorSpan. The click spans only react when the hosting TextView has a movement method
 * such as LinkMovementMethod.
 */
package com.syvetor.drama.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.vipgift.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object DramaStringUtil {

    /**
     * Marks two ranges of the decoded text: the first opens the main page and the second opens the
     * user page, each colored by its own decoded color.
     */
    fun buildDualLinkSpannable(): SpannableString {
        val spanString = SpannableString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Both range bounds are the lengths of decoded strings, so each bound is the end of some
        // decoded prefix. setSpan throws if a bound goes past the text length or if start exceeds
        // end.
        val firstStart = StringDecoder.decode(byteArrayOf(), byteArrayOf()
        ).length
        val firstEnd = StringDecoder.decode(byteArrayOf(), byteArrayOf()
        ).length
        // Clickable first, then the underline override, then the color, so the color span is added
        // after the paint has been reset to link color.
        spanString.setSpan(RouterClickSpanFour(), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoUnderlineSpan(), firstStart, firstEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color such as #RRGGBB.
        spanString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second range is computed the same way and is independent of the first, so the two
        // ranges may overlap or leave a gap.
        val secondStart = StringDecoder.decode(byteArrayOf(), byteArrayOf()
        ).length
        val secondEnd = StringDecoder.decode(byteArrayOf(), byteArrayOf()
        ).length
        spanString.setSpan(RouterClickSpanThree(), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoUnderlineSpan(), secondStart, secondEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(
                ForegroundColorSpan(
                        Color.parseColor(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                ),
                secondStart,
                secondEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    /**
     * The fixed range 2..10 is end-exclusive and covers the 8 characters at indices 2 through 9.
     * The decoded text must be at least 10 characters long, or setSpan throws.
     */
    fun buildSingleLinkSpannable(): SpannableString {
        val spanString = SpannableString(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        spanString.setSpan(
                RouterClickSpanOne(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(
                NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))), 2, 10
        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    fun buildLinkSpannable(): SpannableString {
        val spanString = SpannableString(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Two fixed 8-character ranges, indices 2 through 9 opening the main page and 11 through
        // 18 opening the user page. Index 10 between them stays unstyled, and the text needs at
        // least 19 characters.
        spanString.setSpan(RouterClickSpanFive(), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoUnderlineSpan(), 2, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(RouterClickSpanTwo(), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(NoUnderlineSpan(), 11, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }


    /**
     * Spans One, Four and Five open the main page, while Two and Three open the user page. In each
     * one, navigation runs before the SensorsData click is tracked for the widget.
     */
    class RouterClickSpanOne: ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class RouterClickSpanTwo: ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class RouterClickSpanThree: ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openUserPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class RouterClickSpanFour: ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    class RouterClickSpanFive: ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            DramaRouterPath.openMainPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }
    }

    /**
     * ClickableSpan underlines its text by default. This span resets the paint color to the
     * paint's link color and turns the underline off, and it draws nothing of its own.
     */
    class NoUnderlineSpan: UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
