/*
 * Wraps the DPSdk content SDK behind one lazily created singleton that serves drama lists, drama
 * details, news tab fragments, draw widgets and detail dialogs. Each of those requests first goes
 * through checkCSJInit, which runs the work at once when the SDK has started and otherwise starts
 * initialization. When the SDK is not ready, the same public call is scheduled again on the main
 * thread after 200 ms, so requests keep polling until DPSdk.start reports success. The sDPStarted
 * and isSDPIniting flags are the shared state behind this gate. Calls that go to dramaKsLoader
 * skip the gate and are forwarded directly.
 */
package com.hh.pangle.center

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.ConfigManager
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.hh.pangle.loader.DramaKSLoader
import com.hh.pangle.loader.DramaLoader
import com.hh.pangle.loader.DrawWidgetLoader
import com.hh.pangle.loader.NewsFragmentLoader
import com.telmeno.core.contentsdk.base.model.ContentConfig
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform
import kotlin.LazyThreadSafetyMode
import unnamed.ContentActivityTracker
import unnamed.ContentTabParams
import unnamed.DramaDetailListener
import unnamed.DramaInfo
import unnamed.MainThreadRunner

/**
 * The constructor is private, so the only instance comes from the companion's instance, and the
 * flags and loaders below are shared by every caller.
 */
class PangleContentADHelper private constructor() {
    /**
     * Set from the start callback's result. Once it is true, checkCSJInit runs work immediately
     * without touching the SDK again. It can drop back to false if a later start attempt fails.
     */
    private var sDPStarted = false
    /**
     * True from the moment initCSJ passes its guard until the start callback fires or an exception
     * is caught. While it is set, further initCSJ calls fail at once instead of initializing a
     * second time.
     */
    private var isSDPIniting = false

    /**
     * Each loader is created with the helper and reused for its whole life. Only dramaKsLoader is
     * used without the init gate.
     */
    private var contentLoader = NewsFragmentLoader()
    private var drawLoader = DrawWidgetLoader()
    private var dramaLoader = DramaLoader()
    private var dramaKsLoader = DramaKSLoader()

    /**
     * 初始化穿山甲内容SDK，初始化进行中再次调用时直接回调失败
     */
    private fun initCSJ(context: Context, onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        // A caller arriving while an init is in flight gets onFail. For the public request
        // methods, that means another 200 ms retry rather than a parallel init.
        if (isSDPIniting) {
            onFail?.invoke()
            return
        }
        try {
            // Set before any SDK call, so that any call made while the SDK is still answering sees
            // the init as running.
            isSDPIniting = true
            // 1. 配置SDK
            val dpSdkConfig = DPSdkConfig.Builder()
                .debug(AppDebugUtils.isDebug()) // 开关调试日志

            LogUtils.i(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // 按调试模式及可用性选择应用 key
            val key = if (ConfigManager.get().isDebugMode()) {
                if (ComponentManager.provider.get().dramaProvider
                        .isAvailable(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                ) {
                    StringDecoder.decode(
                        byteArrayOf(
                            73, 71, 107, 65, 85, 94, 110, 74, 85, 71, 89, 94, 90, 85, 110, 5, 31, 83,
                            67, 92, 67
                        ),
                        byteArrayOf()
                    )
                } else {
                    StringDecoder.decode(
                        byteArrayOf(
                            73,
                            71,
                            107,
                            65,
                            85,
                            94,
                            110,
                            74,
                            85,
                            71,
                            89,
                            94,
                            90,
                            85,
                            31,
                            95,
                            66,
                            86,
                            94
                        ), byteArrayOf()
                    )
                }
            } else {
                StringDecoder.decode(
                    byteArrayOf(
                        73,
                        71,
                        107,
                        65,
                        85,
                        94,
                        110,
                        74,
                        85,
                        71,
                        89,
                        94,
                        90,
                        85,
                        110,
                        5,
                        31,
                        83,
                        67,
                        92,
                        67
                    ), byteArrayOf()
                )
            }
            LogUtils.i(
                StringDecoder.decode(
                    byteArrayOf(
                        -56,
                        -84,
                        -114,
                        -43,
                        -83,
                        -86,
                        110,
                        -34,
                        -100,
                        -97,
                        -55,
                        -113,
                        -67,
                        -44,
                        -89,
                        -116,
                        98,
                        125,
                        123
                    ), byteArrayOf()
                ), StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + key
            )
            // 2. 初始化SDK
            DPSdk.init(context.applicationContext, key, dpSdkConfig.build())
            // 3. 启动服务，isStart 表示是否成功
            DPSdk.start { isStart, msg ->
                sDPStarted = isStart
                // The start callback can run after initCSJ has returned, so the caller's callbacks
                // and the flag reset all happen here rather than inline.
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), msg)
                if (sDPStarted) {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    onSuccess?.invoke()
                } else {
                    LogUtils.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    onFail?.invoke()
                }
                // Cleared only inside the callback, so the in-progress window lasts until the SDK
                // answers, not until initCSJ returns.
                isSDPIniting = false
            }
            // The activity tracker is registered a single time, on the first initCSJ call that
            // gets this far without throwing. The flag is declared further down in the class.
            if (firstInit) {
                firstInit = false
                AppContext.get().registerActivityLifecycleCallbacks(ContentActivityTracker())
            }
        } catch (e: Exception) {
            LogUtils.i(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + e.message
            )
            // Resetting the flag lets a later call try again. The onFail after it starts the
            // caller's 200 ms retry.
            isSDPIniting = false
            onFail?.invoke()
        }
    }


    /**
     * Gate used by every SDK-backed request; it runs onSuccess synchronously when the SDK has
     * started. Otherwise, if Pangle is enabled, it initializes through initCSJ. If Pangle is
     * disabled, it asks the ad config to set up the Pangle SDK with a block that later calls
     * initCSJ, and it reports failure right away, so the caller retries in 200 ms and may then
     * find sDPStarted true.
     */
    private fun checkCSJInit(context: Context, onSuccess: () -> Unit, onFail: () -> Unit) {
        if (sDPStarted) {
            onSuccess.invoke()
        } else {
            if (ComponentManager.provider.get().adConfig.isPangleEnabled()) {
                initCSJ(context, onSuccess, onFail)
            } else {
                initPangleContent(context)
                onFail.invoke()
            }
        }
    }

    /**
     * initCSJ is handed to initPangleSdk as a block with no callbacks, so the outcome of this path
     * is visible only through sDPStarted.
     */
    fun initPangleContent(context: Context) {
        ComponentManager.provider.get().adConfig.initPangleSdk(context) {
            initCSJ(context, null, null)
        }
    }

    /**
     * Each retry re-enters the whole method with the same arguments. The loader receives callBack
     * only on the attempt that passes the gate.
     */
    fun requestAllDramaPage(
        context: Context,
        currentPage: Int,
        pageSize: Int,
        callBack: (List<DramaInfo>) -> Unit
    ) {
        checkCSJInit(context, onSuccess = {
            dramaLoader.requestDramaPage(currentPage, pageSize, callBack)
        }, onFail = {
            MainThreadRunner.postDelayed({
                requestAllDramaPage(context, currentPage, pageSize, callBack)
            }, 200)
        })
    }

    /**
     * Same retry pattern as requestAllDramaPage, but it loads every drama through the drama
     * loader.
     */
    fun requestAllDrama(context: Context, callBack: (List<DramaInfo>) -> Unit) {
        checkCSJInit(context, onSuccess = {
            dramaLoader.loadAllDrama(callBack)
        }, onFail = {
            MainThreadRunner.postDelayed({
                requestAllDrama(context, callBack)
            }, 200)
        })
    }

    /**
     * Same retry pattern. The loader's callback is typed to allow a null DramaInfo.
     */
    fun requestDrama(context: Context, dramaId: Long, callBack: (DramaInfo?) -> Unit) {
        checkCSJInit(context, onSuccess = {
            dramaLoader.requestDrama(dramaId, callBack)
        }, onFail = {
            MainThreadRunner.postDelayed({
                requestDrama(context, dramaId, callBack)
            }, 200)
        })
    }


    /**
     * Unlike the drama methods, this method and the other Ks methods call dramaKsLoader directly
     * without checkCSJInit, so they neither wait for nor trigger the DPSdk start.
     */
    fun requestKsTubePage(
        context: Context,
        ksSEcId: Long,
        pageNumber: Int,
        pageSize: Int,
        callBack: ((List<KsDramaContentInfo>) -> Unit)?
    ) {
        dramaKsLoader.requestTubes(context, ksSEcId, pageNumber, pageSize, callBack)
    }

    /**
     * Uses the createContentPage overload that takes no context or id, unlike createKsContentPage.
     */
    fun bindDKsTabItem(
        info: KsDramaContentInfo?,
        options: GZKsContentPage.PageCallback?,
        callbacks: GZKsContentPage.VideoCallback?,
        listener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.Page {
        return dramaKsLoader.createContentPage(info, options, callbacks, listener)
    }

    fun createKsContentPage(
        context: Context,
        ksSEcId: Long,
        info: KsDramaContentInfo?,
        options: GZKsContentPage.PageCallback?,
        callbacks: GZKsContentPage.VideoCallback?,
        listener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.Page {
        return dramaKsLoader.createContentPage(context, ksSEcId, info, options, callbacks, listener)
    }

    /**
     * Only forwards to the Ks loader's resumePlayer; nothing is freed here.
     */
    fun release() {
        dramaKsLoader.resumePlayer()
    }

    /**
     * Only clears the Ks loader's listeners. destroyKsLoader is the call that destroys the loader.
     */
    fun releaseKs() {
        dramaKsLoader.clearListeners()
    }

    fun requestKsDramaListById(
        context: Context,
        ksSEcId: Long,
        ids: List<Long>,
        callBack: ((List<KsDramaContentInfo>) -> Unit)?
    ) {
        dramaKsLoader.requestKSDramaByIds(context, ksSEcId, ids, callBack)
    }

    fun requestKsDramaList(context: Context, seid: Long, callBack: ((List<KsDramaContentInfo>) -> Unit)?){
        dramaKsLoader.requestKSDramaList(context, seid, callBack)
    }

    /**
     * Read and cleared in initCSJ. It stays true until the first init reaches the tracker
     * registration.
     */
    private var firstInit = true

    /**
     * Calls destroy on the single dramaKsLoader. The field is a var but is not reassigned anywhere
     * in this class.
     */
    fun destroyKsLoader() {
        dramaKsLoader.destroy()
    }

    fun createKsTubePage(
        context: Context?,
        drama: Long,
        tube: Int,
        index: Int,
        request: GZKsContentPage.TubeInteractCallback
    ): GZKsContentPage.Page {
        return dramaKsLoader.createTubePage(context, drama, tube, index, request)
    }

    /**
     * The caller's config object is modified in place before the gate, overwriting its platform,
     * type and style. Retries pass the same object, so those fields are set again with the same
     * values.
     */
    fun buildNewsOneTabWidget(
        context: Context,
        category: String,
        contentConfig: ContentConfig,
        callBack: (Fragment) -> Unit
    ) {
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkCSJInit(context, onSuccess = {
            callBack(contentLoader.createNewsOneTab(category, contentConfig))
        }, onFail = {
            MainThreadRunner.postDelayed({
                buildNewsOneTabWidget(context, category, contentConfig, callBack)
            }, 200)
        })
    }


    /**
     * Same in-place config changes and retry loop as buildNewsOneTabWidget, but it builds the
     * multi-tab fragment without a category.
     */
    fun buildNewsTabsWidget(
        context: Context,
        contentConfig: ContentConfig,
        callBack: (Fragment) -> Unit
    ) {
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkCSJInit(context, onSuccess = {
            callBack(contentLoader.createNewsTabs(contentConfig))
        }, onFail = {
            MainThreadRunner.postDelayed({
                buildNewsTabsWidget(context, contentConfig, callBack)
            }, 200)
        })
    }

    /**
     * Retries with the same ids list reference, so changes the caller makes to that list before
     * the SDK starts are seen by the later attempt.
     */
    fun requestDramas(
        context: Context,
        ids: List<Long>,
        callBack: (List<DramaInfo>) -> Unit
    ) {
        checkCSJInit(context, onSuccess = {
            dramaLoader.requestDramaByIds(ids, callBack)
        }, onFail = {
            MainThreadRunner.postDelayed({
                requestDramas(context, ids, callBack)
            }, 200)
        })
    }


    /**
     * Goes straight to the Ks loader without the init gate, passing both the drama and ksid values
     * through unchanged.
     */
    fun requestKsDrama(
        context: Context,
        drama: Long,
        ksid: Long,
        callBack: ((KsDramaContentInfo?) -> Unit)?
    ) {
        dramaKsLoader.requestKSDrama(context, drama, ksid, callBack)
    }

    /**
     * The draw widget's fragment may be null. In that case an empty Fragment is handed out, so
     * callBack always receives a non-null fragment alongside the widget wrapped in
     * DrawWidgetWrapper.
     */
    fun createDrawWidget(
        context: Context,
        isShowLoading: Boolean = true,
        scene: Int,
        request: ContentTabParams,
        callBack: (Fragment, ContentTabParams.DrawWidget) -> Unit
    ) {
        checkCSJInit(context, onSuccess = {
            val drawWidget = drawLoader.createDrawWidget(isShowLoading, scene, request)
            callBack(drawWidget.fragment ?: Fragment(), DrawWidgetWrapper(drawWidget))
        }, onFail = {
            MainThreadRunner.postDelayed({
                // isShowLoading is passed explicitly, so the retry keeps the caller's value
                // instead of falling back to the default true.
                createDrawWidget(context, isShowLoading, scene, request, callBack)
            }, 200)
        })
    }

    /**
     * The widget is delivered through callBack rather than returned, because it exists only once
     * an attempt passes the gate, possibly after several 200 ms retries.
     */
    fun buildDramaDetailDialog(context: Context, dramaInfo: DramaInfo, paddingBottom: Int,topMargin: Int,backListener: View.OnClickListener?, dramaDetailListener: DramaDetailListener, callBack: (DPWidget) -> Unit) {
        checkCSJInit(context, onSuccess = {
            val drawWidget = dramaLoader.createDramaDetailWidget(dramaInfo,paddingBottom,topMargin,backListener,dramaDetailListener)
            callBack(drawWidget)
        }, onFail = {
            MainThreadRunner.postDelayed({
                buildDramaDetailDialog(context, dramaInfo, paddingBottom,topMargin,backListener,dramaDetailListener, callBack)
            }, 200)
        })
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy ensures the first access from any thread builds a single instance,
         * and that instance holds the init flags for all requests.
         */
        val instance: PangleContentADHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PangleContentADHelper()
        }
    }

}
