package com.syvetor.drama.util

import androidx.annotation.DimenRes
import com.syvetor.basis.utils.AppContext

/**
 * Dimension resource -> pixels, against the application's resources.
 * The callers reach it under several names; the Int ones give the pixel size, the Float ones the exact value.
 */
object DimenUtils {

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = AppContext.getContext().resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = AppContext.getContext().resources.getDimension(id)

    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun getDimenPx(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun getDimenPixel(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun getPixelSize(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun toPx(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun toPixels(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun dpToPx(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun resToPx(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    @JvmStatic
    fun dimenToPx(@DimenRes id: Int): Float = getDimension(id)
}
