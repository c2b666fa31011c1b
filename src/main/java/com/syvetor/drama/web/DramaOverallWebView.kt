/*
 * Hosts a QuanWebView inside a FrameLayout and lets a touch gesture through only when it starts
 * inside one of the rectangles the page reports. During init the layout is inflated, and the web
 * view gets a WebViewCallback that stores the page's back-press flag and its area list; then the
 * first URL is loaded. Each ACTION_DOWN recomputes touchEnabled from those areas, and the rest of
 * that gesture follows the same decision. Other methods pass load callbacks, the ready check and
 * the reload-after-failure through to the wrapped view.
 */
package com.syvetor.drama.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.DensityUtils
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.view.QuanWebView
import unnamed.AdCallback

class DramaOverallWebView @JvmOverloads  constructor(context: Context,
                                                     attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Rectangles in dp from the page; while this is null, updateTouchState changes nothing, so
     * touchEnabled keeps its false default and every touch is refused.
     */
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    private var quanWebView: QuanWebView? = null
    /**
     * Decided on ACTION_DOWN and kept for every later event of the same gesture.
     */
    private var touchEnabled = false
    /**
     * Written only by the page through enableOnBackPressed; public so the host can check it before
     * handling back.
     */
    var backPressEnabled = false

    init {
        inflate(context, R.layout.gz_drama_overall_web, this)
        val view: QuanWebView = findViewById(R.id.quan_web_view)!!
        view.enablePullToRefresh(false)
        val callback=object : WebViewCallback{
            override fun enableOnBackPressed(enable: Boolean) {
                backPressEnabled=enable
            }

            override fun onDisableTouchAreasChanged(disableTouchAreas: List<DisableTouchAreaBean>) {
                this@DramaOverallWebView.disableTouchAreas=disableTouchAreas
            }

        }

        view.initWebView(DramaWebInterface(),callback)
        view.setHardwareAccelerated(false)
        view.enableLoadingView(false)

        // quanWebView is still null here, so the local view is passed in explicitly.
        loadInitialUrl(view)
        quanWebView = view
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * 加载链接，也用于刷新
     */
    private fun loadInitialUrl(webView: QuanWebView?) {
        // A non-empty debug URL takes priority; an empty one falls through to the router URL.
        if (AppDebugUtils.isDebug()) {
            val url = DramaDebug.getFloatWindowUrl()
            if (url.isNotEmpty()) {
                webView?.loadUrl(url, true)
                return
            }
        }
        webView?.loadUrl(DramaRouterPath.getOverallWebUrl(), true)
    }

    /**
     * Each area is converted to px and the point must lie strictly inside, with edges excluded.
     * For example, an area converting to left 20 and right 220 refuses rawX 20 but accepts 21; the
     * first hit stops the loop.
     */
    private fun updateTouchState(rawX: Float, rawY: Float) {
        disableTouchAreas?.let { areas ->
            touchEnabled=false
            for (rect in areas) {
                val left = DensityUtils.dp2px(rect.x)
                val right = left+DensityUtils.dp2px(rect.w)
                val top = DensityUtils.dp2px(rect.y)
                val bottom = top + DensityUtils.dp2px(rect.h)
                LogUtils.logi(TAG,"${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$left-$right${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$top-$bottom")
                if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                    LogUtils.logi(TAG,"${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$left-$right${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$top-$bottom")
                    touchEnabled=true
                    break
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // 使用rawX/rawY来获取屏幕坐标
        val rawX = ev.rawX
        val rawY = ev.rawY
        when(ev.actionMasked){
            MotionEvent.ACTION_DOWN->{
                updateTouchState(rawX,rawY)
            }
        }
        // Returning false for ACTION_DOWN means this view gets no further events of that gesture.
        if (touchEnabled){
            return super.dispatchTouchEvent(ev)
        }
        return false;
    }

    fun setCallback(callback: AdCallback<Boolean>){
        quanWebView?.setLoadCallback(callback)
    }
    val webView: WebView?
        get() = quanWebView?.getWebView()

    /** Answers true once the page has loaded. */
    fun checkReady(callback: AdCallback<Boolean>) {
        quanWebView?.checkReady(callback)
    }
    fun reloadWebView() {
        // Reloads only after a failed load; otherwise this is a no-op.
        if (quanWebView?.isLoadFailed() == true) {
            loadInitialUrl(quanWebView)
        }
    }
}
