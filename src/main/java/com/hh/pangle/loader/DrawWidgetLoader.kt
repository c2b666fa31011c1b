/*
 * Builds a vertical draw-feed widget from the content SDK with fixed display options, and wraps it
 * in a holder that also acts as the tab's page callback. createDrawWidget creates the holder first
 * so DrawListener can be given it, then fills in the holder's widget and fragment from the SDK
 * factory.
 */
package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import unnamed.ContentTabParams

class DrawWidgetLoader {

    fun createDrawWidget(
        enableRefresh: Boolean = true,
        progressBarStyle: Int = 2,
        contentTabParams: ContentTabParams
    ): DrawWidgetHolder {
        // The holder exists before the params are built because DrawListener takes it; its widget
        // and fragment stay null until the factory call below returns.
        val result: DrawWidgetHolder = DrawWidgetHolder()
        val drawParams: DPWidgetDrawParams = DPWidgetDrawParams.obtain()
            .enableRefresh(enableRefresh)
            .progressBarStyle(progressBarStyle)
            .drawContentType(1)
            .drawChannelType(1)
            .showGuide(false)
            .hideFollow(true)
            .hideChannelName(true)
            .hideClose(true, null)
            .listener(DrawListener(contentTabParams, result))
            .adListener(DrawAdListener())
        result.widget = DPSdk.factory().createDraw(drawParams)
        // Taken once here, so a holder whose factory call returned null also keeps a null
        // fragment.
        result.fragment = result.widget?.fragment
        return result
    }

    class DrawWidgetHolder : ContentTabParams.Callback {

        var widget: IDPWidget? = null
        /**
         * Starts at -1, and nothing in this class changes it, so nextPage from this value asks for
         * page 0.
         */
        var pageIndex = -1
        var fragment: Fragment? = null

        override fun pause() {
        }

        override fun resume() {
        }

        /**
         * Any exception from setCurrentPage is caught and dropped, so paging never throws to the
         * caller; a null widget makes this do nothing.
         */
        override fun nextPage() {
            try {
                widget?.setCurrentPage(pageIndex + 1)
            } catch (e: Exception) {
            }
        }

        override fun prevPage() {
            try {
                widget?.setCurrentPage(pageIndex - 1)
            } catch (e: Exception) {
            }
        }
    }
}
