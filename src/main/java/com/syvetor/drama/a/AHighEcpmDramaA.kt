/*
 * Wraps one ad slot: the constructor builds a preloading request for the slot's position and hands
 * it to an AdLoader2, whose callback passes this object to the current callback on success and
 * schedules another load one minute later on failure. load() starts a load, and attachAndLoad()
 * shows the loaded ad and then starts the next load. setAdPosition() rebuilds the loader from the
 * same request parameters, so the success and failure handling set up in init stays in place.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.storage.RequestCallback
import com.syvetor.basis.componentprovider.flags.bean.ReportInfo
import com.syvetor.basis.componentprovider.flags.bean.RequestInfo
import com.syvetor.basis.utils.AppContext
import unnamed.Callback2

class AHighEcpmDramaA(adPosition: String, callback: Callback2<AHighEcpmDramaA, Unit>) {

    private var adPosition: String = adPosition

    private var callback: Callback2<AHighEcpmDramaA, Unit> = callback

    /**
     * Replaced by setAdPosition, so adData and every later load or show use the newest loader.
     */
    private var adController: AdLoader2

    private var adListener: RequestCallback? = null

    /**
     * Created only on first use, so the main-thread handler exists only once a load has failed.
     */
    private val handlerLazy = lazy {
        Handler(Looper.getMainLooper())
    }

    private val handler: Handler
        get() = handlerLazy.value

    val position: String
        get() = adPosition

    val adData: ReportInfo?
        get() = adController.getAdInfo()


    init {
        val requestInfo = RequestInfo()
        requestInfo.setContext(AppContext.getContext())
        requestInfo.setPosition(adPosition)
        requestInfo.setPreload(true)
        requestInfo.setCallback(object : RequestCallback() {
            override fun onFailure(errorMsg: String?) {
                super.onFailure(errorMsg)
                // 加载失败后延迟重新加载
                handler.postDelayed({
                    load()
                }, checkDelayMs)
            }

            override fun onSuccess() {
                super.onSuccess()
                // Reads the field when the load succeeds, so a callback set through setCallback
                // receives later successes.
                this@AHighEcpmDramaA.callback.invoke(this@AHighEcpmDramaA)
            }
        })
        adController = AdLoader2(requestInfo)
    }


    fun load() {
        adController.loadAd()
    }

    fun getCallback(): Callback2<AHighEcpmDramaA, Unit> {
        return callback
    }

    fun attachAndLoad(mActivity: Activity) {
        // Shows the ad that is already loaded, then immediately requests the next one.
        adController.show(mActivity)
        adController.loadAd()

    }

    fun setAdPosition(adPosition: String) {
        this.adPosition = adPosition
        // Changes the position on the existing loader's parameters, then builds a fresh loader
        // from those same parameters.
        adController.getAdParam().setPosition(adPosition)
        adController = AdLoader2(adController.getAdParam())
    }

    fun setCallback(callback: Callback2<AHighEcpmDramaA, Unit>) {
        this.callback = callback
    }

    companion object {
        /**
         * 1 * 60 * 1000 gives 60,000 ms, which is one minute between failed loads and the retry.
         */
        private const val checkDelayMs = 1 * 60 * 1000L
    }


}
