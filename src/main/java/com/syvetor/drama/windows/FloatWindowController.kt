package com.syvetor.drama.windows

import android.app.Activity

/**
 * The floating full-screen web layer as the activity callbacks and the JS bridge drive it.
 * show and hide are what every layer does; the rest default to nothing.
 */
interface FloatWindowController {
    fun show(activity: Activity)
    fun hide()
    fun shouldShow(activity: Activity): Boolean = false
    fun canShowAgain(): Boolean = true
    fun containsPage(activity: Activity): Boolean = false
    fun onMessage(what: Int, arg1: Int, msg: String) {}
    fun onPageLoaded(url: String) {}
    fun onDestroy() {}
    fun onActivityCreated(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onEvent(activity: Activity, event: String) {}
    fun reportEvent(eventType: Int, eventCode: Int, message: String) {}
    fun postPlayPageEvent(event: String) {}
    fun refresh() {}
    fun tryNotifyBack(): Boolean = false
    fun onPageLeave(activity: Activity) {}
    fun onPageChange(activity: Activity, pageName: String) {}
    fun onPageCreate(activity: Activity) {}
}
