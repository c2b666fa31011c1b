/*
 * On every activity resume, asks the controller whether to show and shows it if so. If the
 * controller declines, a BaseTitleBarActivity can still trigger show when its class name matches a
 * prefix.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syvetor.basis.base.activity.BaseTitleBarActivity
import com.syvetor.vipgift.StringDecoder

class FloatWindowLifecycleCallbacks(
    private val controller: FloatWindowController
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (controller.shouldShow(activity)) {
            controller.show(activity)
        } else if (activity is BaseTitleBarActivity) {
            val name = activity::class.java.name
            // The true argument makes the prefix comparison ignore case.
            if (name.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)) {
                controller.show(activity)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}
}
