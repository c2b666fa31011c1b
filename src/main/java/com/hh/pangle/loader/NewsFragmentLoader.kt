/*
 * Creates news-feed fragments from the content SDK and wraps the SDK's news and ad callbacks, so
 * analytics events and logs are sent around the caller's own handlers. Both create methods build
 * SDK params, hand them to DPSdk.factory(), take the resulting fragment and then send a
 * SensorDataTracker event carrying the ContentConfig. NewsListenerWrapper and AdListenerWrapper
 * pass most callbacks on to a delegate listener, and add events on first refresh, item click and
 * ad show. The ContentConfig given to a create call is the same object held by the wrappers built
 * in that call, and AdListenerWrapper can write a source id into it.
 */
package com.hh.pangle.loader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.contentsdk.base.model.ContentConfig
import unnamed.ContentActivityTracker
import unnamed.SensorDataTracker

class NewsFragmentLoader {

    /**
     * Only the news listener is wrapped here; ad callbacks go straight to DefaultAdListener, so
     * they get none of AdListenerWrapper's logging or show event.
     */
    fun createNewsTabs(config: ContentConfig): Fragment {
        val newsParams = DPWidgetNewsParams.obtain()
            .listener(NewsListenerWrapper(config, DefaultNewsListener()))
            .adListener(DefaultAdListener())
        val fragment: Fragment = DPSdk.factory().createNewsTabs(newsParams).fragment
        // Sent only after the factory returns a fragment, so an exception from the SDK call means
        // no event for this call.
        SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setContentConfig(config)
            .send()
        return fragment
    }

    /**
     * Limits the feed to the single channel categoryId, and wraps both listeners with the same
     * config object.
     */
    fun createNewsOneTab(categoryId: String, config: ContentConfig): Fragment {
        val newsParams = DPWidgetNewsParams.obtain()
            .channelCategory(categoryId)
            .showRefreshAnim(true)
            .listener(NewsListenerWrapper(config, OneTabNewsListener()))
            .adListener(AdListenerWrapper(config, OneTabAdListener()))
        val fragment: Fragment = DPSdk.factory().createNewsOneTab(newsParams).fragment
        SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .setContentConfig(config)
            .send()
        return fragment
    }

    /**
     * Each create call builds a new wrapper, so per-wrapper state such as the first-refresh flag
     * starts fresh for every fragment.
     */
    class NewsListenerWrapper(var config: ContentConfig, var delegate: IDPNewsListener) : IDPNewsListener() {

        // The event is reported only once, on the first finished refresh
        private var firstRefresh = true

        override fun onDPRefreshFinish() {
            if (firstRefresh) {
                firstRefresh = false
                // The event goes out before the delegate runs, and the flag is cleared first, so
                // later refreshes skip straight to the delegate.
                SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())).setContentConfig(config).send()
            }
            delegate.onDPRefreshFinish()
        }

        override fun onDPNewsDetailEnter(map: Map<String, Any>?) {
            delegate.onDPNewsDetailEnter(map)
        }

        override fun onDPStickView(context: Context, viewGroup: ViewGroup?): View? {
            return delegate.onDPStickView(context, viewGroup)
        }

        override fun onDPRelatedNewsClick(map: Map<String, Any>?) {
            delegate.onDPRelatedNewsClick(map)
        }

        override fun onDPNewsDetailExitOnce(map: Map<String, Any>?) {
            delegate.onDPNewsDetailExitOnce(map)
        }

        override fun onDPNewsDetailExit(map: Map<String, Any>?) {
            delegate.onDPNewsDetailExit(map)
        }

        override fun onDPVideoContinue(map: Map<String, Any>?) {
            delegate.onDPVideoContinue(map)
        }

        override fun onDPVideoPause(map: Map<String, Any>?) {
            delegate.onDPVideoPause(map)
        }

        override fun onDPVideoOver(map: Map<String, Any>?) {
            delegate.onDPVideoOver(map)
        }

        override fun onDPVideoPlay(map: Map<String, Any>?) {
            delegate.onDPVideoPlay(map)
        }

        override fun onDPNewsOtherE(map: Map<String, Any>?) {
            delegate.onDPNewsOtherE(map)
        }

        override fun onDPNewsOtherD(map: Map<String, Any>?) {
            delegate.onDPNewsOtherD(map)
        }

        override fun onDPNewsOtherC(map: Map<String, Any>?) {
            delegate.onDPNewsOtherC(map)
        }

        override fun onDPNewsOtherB(map: Map<String, Any>?) {
            delegate.onDPNewsOtherB(map)
        }

        override fun onDPNewsOtherA(map: Map<String, Any>?) {
            delegate.onDPNewsOtherA(map)
        }

        override fun onDPNewsVideoDetailOrientation(map: Map<String, Any>?) {
            delegate.onDPNewsVideoDetailOrientation(map)
        }

        override fun onDPNewsScrollTop(map: Map<String, Any>?) {
            delegate.onDPNewsScrollTop(map)
        }

        override fun onDPNewsLike(map: Map<String, Any>?, dpNativeData: IDPNativeData?) {
            delegate.onDPNewsLike(map, dpNativeData)
        }

        /**
         * Each click sends an event and hands config to ContentActivityTracker before the delegate
         * runs, so the tracker already holds this config when the delegate handles the click.
         */
        override fun onDPNewsItemClick(map: Map<String, Any>?) {
            SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setContentConfig(config)
                .send()
            ContentActivityTracker.setConfig(config)
            delegate.onDPNewsItemClick(map)
        }

        override fun onDPNewsFavor(map: Map<String, Any>?, dpNativeData: IDPNativeData?) {
            delegate.onDPNewsFavor(map, dpNativeData)
        }

        /**
         * The delegate's result is returned unchanged, including null.
         */
        override fun onDPNewsFilter(list: List<Map<String, Any>>?): List<Long>? {
            return delegate.onDPNewsFilter(list)
        }

        override fun onDPNewsDetailLoad() {
            delegate.onDPNewsDetailLoad()
        }

        override fun onDPRefreshStart() {
            delegate.onDPRefreshStart()
        }

        // Sharing is handled here instead of by the delegate
        override fun onDPNewsClickShare(map: Map<String, Any>?): Boolean {
            // A null map skips sharing but still returns true; a value that is not a String makes
            // the cast throw, and that exception is caught so share failures never reach the SDK.
            if (map != null) {
                try {
                    val title = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String?
                    val url = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String?
                    AppContext.share(url, title)
                } catch (e: Exception) {
                }
            }
            return true
        }
    }

    /**
     * Every override calls the base class first and then the delegate, apart from onDPAdRequest,
     * which does not call the delegate; logging runs last.
     */
    class AdListenerWrapper(var config: ContentConfig, var delegate: IDPAdListener) : IDPAdListener() {

        override fun onDPAdClicked(map: Map<String, Any>?) {
            super.onDPAdClicked(map)
            delegate.onDPAdClicked(map)
        }

        override fun onDPAdFillFail(map: Map<String, Any>?) {
            super.onDPAdFillFail(map)
            delegate.onDPAdFillFail(map)
            // Nothing is logged when the SDK passes a null map.
            map?.let {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it)
            }
        }

        override fun onDPAdPlayComplete(map: Map<String, Any>?) {
            super.onDPAdPlayComplete(map)
            delegate.onDPAdPlayComplete(map)
        }

        override fun onDPAdPlayContinue(map: Map<String, Any>?) {
            super.onDPAdPlayContinue(map)
            delegate.onDPAdPlayContinue(map)
        }

        override fun onDPAdPlayPause(map: Map<String, Any>?) {
            super.onDPAdPlayPause(map)
            delegate.onDPAdPlayPause(map)
        }

        override fun onDPAdPlayStart(map: Map<String, Any>?) {
            super.onDPAdPlayStart(map)
            delegate.onDPAdPlayStart(map)
        }

        /**
         * Logs the request details only when the map is non-null.
         */
        override fun onDPAdRequest(map: Map<String, Any>?) {
            super.onDPAdRequest(map)
            map?.let {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it)
            }

        }

        override fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {
            super.onDPAdRequestFail(code, msg, map)
            delegate.onDPAdRequestFail(code, msg, map)
            // The message joins the map, code and msg; string concatenation renders a null msg as
            // the text null, and nothing is logged for a null map even when code and msg are
            // present.
            map?.let {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg )
            }
        }

        override fun onDPAdRequestSuccess(map: Map<String, Any>?) {
            super.onDPAdRequestSuccess(map)
            delegate.onDPAdRequestSuccess(map)
            map?.let {
                LogUtils.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it)
            }
        }

        override fun onDPAdShow(map: Map<String, Any>?) {
            super.onDPAdShow(map)
            delegate.onDPAdShow(map)
            val event = SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // This copies only the reference, so the assignment below changes the same
            // ContentConfig that the caller and the paired NewsListenerWrapper hold.
            val config = config
            // The shown ad's source id is written into the shared config
            val sourceId = map?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? String
            // A null map, a missing key or a non-String value gives null through as?, which leaves
            // the previous sourceId in place; the event below is sent in every case.
            if (sourceId != null) config.sourceId = sourceId
            event.setContentConfig(config).send()
        }
    }
}
