package com.syvetor.drama.web

import com.syvetor.drama.windows.FloatWindowController

/** The floating web layer of the drama screens: one FloatWindowController driven for the app's pages. */
class DramaCommonWebView private constructor() {
    var window: FloatWindowController? = null

    fun refresh() {
        window?.refresh()
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance = DramaCommonWebView()

        @JvmStatic
        fun getInstance() = instance
    }
}
