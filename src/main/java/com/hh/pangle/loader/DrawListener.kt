package com.hh.pangle.loader

import com.bytedance.sdk.dp.IDPDrawListener
import unnamed.ContentTabParams

/** Hears the draw feed for the tab [params]: keeps the page that plays in [holder], so that it can page on. */
class DrawListener(
    val params: ContentTabParams,
    private val holder: DrawWidgetLoader.DrawWidgetHolder
) : IDPDrawListener() {

    override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
        holder.pageIndex = position
    }
}
