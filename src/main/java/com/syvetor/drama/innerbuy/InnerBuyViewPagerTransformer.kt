/*
 * Scales ViewPager2 pages by their offset from the current page, down to 0.7 at one page or more
 * away. Side pages pivot on the edge nearest the centre page, so they shrink toward it.
 */
package com.syvetor.drama.innerbuy

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class InnerBuyViewPagerTransformer : ViewPager2.PageTransformer {
    private val mMinScale = 0.7f
    private val mDefaultScale = 1.0f

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        view.pivotY = (pageHeight / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        // Pages more than one page away keep the minimum scale with no interpolation.
        if (position < -1) { // [-Infinity,-1)
            view.scaleX = mMinScale
            view.scaleY = mMinScale
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // Grows linearly from 0.7 at -1 to 1.0 at 0, e.g. position -0.5 gives 0.5 * 0.3 +
                // 0.7 = 0.85.
                val scaleFactor = ((1 + position) * (1 - mMinScale) + mMinScale).toFloat()
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Left-side pages pivot on their right edge, right-side pages below on their left
                // edge.
                view.pivotX = pageWidth.toFloat()
            } else {
                val scaleFactor = ((1 - position) * (1 - mMinScale) + mMinScale).toFloat()
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.pivotX = 0f
            }
        } else {
            view.pivotX = 0f
            view.scaleX = mMinScale
            view.scaleY = mMinScale
        }
    }
}
