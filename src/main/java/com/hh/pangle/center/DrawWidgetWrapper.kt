package com.hh.pangle.center

import com.hh.pangle.loader.DrawWidgetLoader
import unnamed.ContentTabParams

/** The draw feed's widget as its host holds it: pause, resume and paging go to the feed's [holder]. */
class DrawWidgetWrapper(private val holder: DrawWidgetLoader.DrawWidgetHolder) : ContentTabParams.DrawWidget {
    override fun pause() = holder.pause()

    override fun resume() = holder.resume()

    override fun nextPage() = holder.nextPage()

    override fun prevPage() = holder.prevPage()
}
