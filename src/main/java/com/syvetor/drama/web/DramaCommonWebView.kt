package com.syvetor.drama.web

import android.app.Activity
import com.syvetor.drama.windows.FloatWindow2
import com.syvetor.drama.windows.FloatWindowController
import java.lang.ref.WeakReference

/**
 * The drama module's floating H5 layer (withdraw mode): one [FloatWindowController] over the resumed activity.
 * The main screen, the player, the data center and the JS bridge drive it through here.
 */
class DramaCommonWebView private constructor() {

    var window: FloatWindowController? = FloatWindow2()
    private var mainActivity: WeakReference<Activity>? = null

    companion object {
        private val INSTANCE by lazy { DramaCommonWebView() }

        val instance: DramaCommonWebView
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun getInstance(): DramaCommonWebView = INSTANCE

        @JvmStatic
        fun fetchInstance(): DramaCommonWebView = INSTANCE
    }

    /** Remembers the main screen, where the layer opens when no other screen is given. */
    fun attach(activity: Activity) {
        mainActivity = WeakReference(activity)
        window?.onPageCreate(activity)
    }

    fun show(activity: Activity) {
        window?.show(activity)
    }

    fun hide() {
        window?.hide()
    }

    /** True when the layer's page takes the back key (it then goes back inside the page). */
    fun isShowing(): Boolean = window?.tryNotifyBack() == true

    /** Tells the page that the main screen now shows the tab [pageName]. */
    fun showWindow(activity: Activity, pageName: String) {
        window?.onPageChange(activity, pageName)
    }

    fun refresh() {
        window?.refresh()
    }

    /** The page's state change goes to the layer's window, which pauses or resumes the player under it. */
    fun updateFloatWindowState(state: String) {
        window?.postPlayPageEvent(state)
    }

    /** Shows the layer over [activity] (the main screen if it is gone), where its page opens the withdraw page. */
    fun openActivity(activity: Activity) {
        show(if (activity.isFinishing) mainActivity?.get() ?: activity else activity)
    }

    /** Sends the page an event: its type, code and the drama it is about. */
    fun sendEvent(type: Int, code: Int, message: String) {
        window?.reportEvent(type, code, message)
    }

    fun openPage(type: Int, code: Int, message: String) = sendEvent(type, code, message)

    fun callH5(type: Int, code: Int, message: String) = sendEvent(type, code, message)
}
