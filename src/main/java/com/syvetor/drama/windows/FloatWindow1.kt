/*
 * Shows a DramaOverallWebView as a full-screen translucent window attached to a given activity's
 * window. show stores the activity, creates the view once and schedules attachToWindow on the main
 * looper after 100 ms. attachToWindow reschedules itself every 100 ms until the decor view has a
 * window token, then sets that token on the params and adds the view. The added flag keeps the
 * view from being added more than once per instance.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.vipgift.StringDecoder

class FloatWindow1 : FloatWindowController {

    private var activity: Activity? = null

    private var floatView: DramaOverallWebView? = null

    /**
     * Configured once in init; only the token changes later.
     */
    private val windowParams: WindowManager.LayoutParams by lazy {
        WindowManager.LayoutParams()
    }

    private var windowManager: WindowManager? = null

    private var added: Boolean = false

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        // An attached-dialog window needs its parent window's token, which attachToWindow fills in
        // before adding.
        windowParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.format = PixelFormat.TRANSLUCENT
        windowParams.windowAnimations = android.R.style.Animation_Toast
        // NOT_TOUCH_MODAL sends touches outside the window to windows behind it, NOT_FOCUSABLE
        // leaves key input with the activity, and DIM_BEHIND dims whatever lies beneath.
        windowParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
    }

    private fun attachToWindow() {
        val windowToken = activity?.window?.decorView?.windowToken
        if (windowToken == null) {
            // Clearing pending work first keeps at most one retry queued.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ this.attachToWindow() },100)
            return
        }
        windowManager = activity?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as WindowManager?
        windowParams.token = windowToken
        addFloatView()
    }

    private fun addFloatView() {
        try {
            if (added){
                return
            }
            // Set before addView, so an addView that throws is not retried.
            added=true
            windowManager?.addView(floatView, windowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (floatView == null) {
                floatView =DramaOverallWebView(activity)
            }
            // A repeated show within 100 ms replaces the pending attach rather than queuing
            // another.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ this.attachToWindow()},100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hide() {
        

    }

    override fun shouldShow(activity: Activity): Boolean {
      return false
    }

    override fun onMessage(what: Int, arg1: Int, msg: String) {
        
    }

    override fun onPageLoaded(url: String) {

    }

    override fun onDestroy() {
        
    }

    override fun canShowAgain(): Boolean {
        return false
    }

    override fun onActivityCreated(activity: Activity) {
        
    }

    override fun onEvent(activity: Activity, event: String) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

}
