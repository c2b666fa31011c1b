/*
 * Listens for app foreground and background changes for one play activity, and only the background
 * change does anything.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

class AppStatusListener(private val activity: DramaPlayActivity) : Utils.OnAppStatusChangedListener {

    override fun onForeground(activity: Activity?) {
    }

    override fun onBackground(activity: Activity?) {
        // Uses the constructor's play activity, not the one passed in, and reads its fields when
        // the app leaves the foreground.
        DramaEventTracker.trackQuitState(this.activity.dramaItem, this.activity.moduleName, this.activity.moduleOrder, this.activity.searchKeywords, StringDecoder.decode(ByteArray(0), ByteArray(0)))
    }

}
