/*
 * Exposes news feeds, draw video widgets, drama queries and KS drama pages behind the
 * IThirdGGSdkService interfaces, mostly by forwarding each call to the shared
 * PangleContentADHelper.instance. Methods with a nullable context or callback check them first and
 * return silently when one is missing; results mostly come back through callbacks, while the KS
 * page builders return a Page directly. Both news builders turn the incoming ContentParams into a
 * ContentConfig with buildContentConfig, send a tracking event carrying it, then pass it to the
 * helper. initPangleContent sets up the helper and ContentSdk only when ConfigManager reports the
 * feature enabled.
 */
package com.hh.pangle.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPUpdate
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.DPWidget
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppDebugUtils
import com.syvetor.basis.utils.ConfigManager
import com.syvetor.vipgift.StringDecoder
import com.hh.pangle.center.PangleContentADHelper
import com.telmeno.core.contentsdk.base.ContentConfig2
import com.telmeno.core.contentsdk.base.model.ContentConfig
import com.telmeno.core.contentsdk.content.ContentSdk
import unnamed.ConfigValues
import unnamed.ContentParams
import unnamed.ContentTabParams
import unnamed.DramaDetailListener
import unnamed.DramaInfo
import unnamed.FragmentBuilder
import unnamed.SensorDataTracker

/**
 * ARouter registers this class under this path, so callers obtain it by route lookup rather than
 * by naming the class.
 */
@Route(path = "/thridAd/provider/thridAdSdk")
class ThirdGGSdkService : IThirdGGSdkService, IThirdGGSdkService.NewsService, IThirdGGSdkService.DrawService,
    IThirdGGSdkService.DramaKSService, IThirdGGSdkService.DramaService{

    companion object {
        /**
         * Passed with the current component to ComponentManager when removeComponent runs.
         */
        private const val componentId = 1000006
    }

    override fun init(context: Context?) {
    }

    override fun initPangleContent(context: Context?) {
        // When the feature is disabled or context is null, nothing is initialized and the call
        // returns without any signal.
        if(ConfigManager.getInstance().isEnabled && context != null){
            PangleContentADHelper.instance.initPangleContent(context);

            // ContentSdk is given the application context from AppContext, not the context passed
            // in; the helper is set up before it.
            val contentConfig: ContentConfig2 = ContentConfig2.newBuilder().setModule(AppDebugUtils.getModule()).build();
            ContentSdk.init(AppContext.getContext(), contentConfig);
        }
    }

    override fun buildDrawWidget(
        context: Context?,
        isTab: Boolean,
        type: Int,
        params: ContentTabParams,
        fragmentCallback: ((Fragment, ContentTabParams.DrawWidget) -> Unit)?
    ) {
        // Without both a context and a callback there is nowhere to deliver the fragment, so the
        // request is dropped.
        if(context == null || fragmentCallback == null){
            return
        }
        PangleContentADHelper.instance.createDrawWidget(context, isTab, type, params, fragmentCallback);
    }

    override fun buildNewsOneTabWidget(
        context: Context?,
        section: String?,
        params: ContentParams?,
        callback: ((Fragment) -> Unit)?
    ) {
        // section is required because it becomes the only channel id for this widget.
        if(context ==null || section == null|| callback == null){
            return
        }
        // Mutates the caller's ContentParams in place: channelIds is replaced by a one-element
        // list, so section "news" gives ["news"]. When params is null, params2 is null and the
        // config is built with empty position fields.
        val params2= params?.let {
            it.channelIds= mutableListOf(section)
            it
        }
        var contentConfig = buildContentConfig(params2)
        // The tracking event is sent with the same config before the helper builds the widget.
        SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())).setContentConfig(contentConfig).send()

        PangleContentADHelper.instance.buildNewsOneTabWidget(context, section, contentConfig, callback)
    }


    override fun warmUp(context: Context?, dramaId: Long) {

    }

    /**
     * Copies position id, position name, channel ids and session id from params, all null when
     * params is null; prdId always comes from ConfigValues.PRD_ID, so it is the only field set
     * regardless of params.
     */
    private fun buildContentConfig(params: ContentParams?): ContentConfig {
        val contentConfig = ContentConfig()
        contentConfig.contentPosId= params?.contentPosId
        contentConfig.contentPosName = params?.contentPosName
        contentConfig.prdId = ConfigValues.PRD_ID
        contentConfig.channelIds= params?.channelIds
        contentConfig.setSessionId(params?.sessionId)

        return contentConfig
    }

    override fun buildNewsTabsWidget(
        context: Context?,
        params: ContentParams?,
        callback: ((Fragment) -> Unit)?
    ) {
        if(context ==null || callback == null){
            return
        }

        // Unlike the one-tab builder, this replaces the caller's channelIds with an empty mutable
        // list instead of a single section.
        val params2= params?.let {
            it.channelIds= mutableListOf()
            it
        }
        val contentConfig= buildContentConfig(params2)
        // Sent before the hand-off to the helper, mirroring buildNewsOneTabWidget.
        SensorDataTracker.createEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())).setContentConfig(contentConfig).send()

        PangleContentADHelper.instance.buildNewsTabsWidget(context, contentConfig, callback)
    }

    override fun getVersionCode() = 2020000

    override fun getSdkName(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun removeComponent() {
        // Removes this provider's entry using the current component together with the fixed
        // componentId.
        ComponentManager.getInstance().removeComponent(ComponentManager.getInstance().currentComponent, componentId)
    }

    override fun setPersonalRec(rec: Boolean) {
        // No flag is kept here; DPUpdate holds the value that getPersonRec reads back.
        DPUpdate.setPersonalRec(rec)
    }

    override fun getPersonRec(): Boolean {
        return DPUpdate.getPersonRec()
    }

    /**
     * The drama methods take non-null arguments, so they forward to the helper without guards.
     */
    override fun requestDrama(
        context: Context,
        dramaId: Long,
        callback: (DramaInfo?) -> Unit
    ) {
        PangleContentADHelper.instance.requestDrama(context, dramaId, callback)
    }

    override fun requestDramas(
        context: Context,
        dramaIds: List<Long>,
        callback: (List<DramaInfo>) -> Unit
    ) {
        PangleContentADHelper.instance.requestDramas(context, dramaIds, callback)
    }

    override fun requestAllDramaPage(
        context: Context,
        offset: Int,
        count: Int,
        callback: (List<DramaInfo>) -> Unit
    ) {
        PangleContentADHelper.instance.requestAllDramaPage(context, offset, count, callback)
    }

    override fun requestAllDramas(context: Context, callback: (List<DramaInfo>) -> Unit) {
        // Forwards to the helper's requestAllDrama, which has a different name from this override.
        PangleContentADHelper.instance.requestAllDrama(context, callback)
    }

    override fun buildDramaDetail(
        context: Context,
        dramaInfo: DramaInfo,
        columnIndex: Int,
        totalColumn: Int,
        showListener: View.OnClickListener?,
        listener: DramaDetailListener,
        callback: (DPWidget) -> Unit
    ) {
        PangleContentADHelper.instance.buildDramaDetailDialog(
            context,
            dramaInfo,
            columnIndex,
            totalColumn,
            showListener,
            listener,
            callback
        )
    }

    override fun showFragment(fragment: Fragment, isPreloadFragment: Boolean, fragmentResId: Int) {
        // Builds the fragment through FragmentBuilder with the preload flag and container resource
        // id unchanged.
        FragmentBuilder.create(fragment, isPreloadFragment, fragmentResId).build()
    }


    override fun requestKsDramas(
        context: Context,
        pageOffset: Long,
        dramaIds: List<Long>,
        callback: ((List<KsDramaContentInfo>) -> Unit)?
    ) {
        // The callback may be null and is passed on as is; pageOffset selects the page in the KS
        // loader.
        PangleContentADHelper.instance.requestKsDramaListById(context, pageOffset, dramaIds, callback)
    }

    override fun destroyKsLoader() {
        // Tears down the helper's KS loader; later KS requests rely on the helper to recreate it.
        PangleContentADHelper.instance.destroyKsLoader()
    }

    override fun refreshKsState() {
        // Calls the helper's release(), whereas resetKsState calls releaseKs(); these are two
        // separate helper operations.
        PangleContentADHelper.instance.release()
    }

    override fun requestKsDramaPage(
        context: Context,
        pageOffset: Long,
        pageSize: Int,
        dramaId: Int,
        callback: (List<KsDramaContentInfo>) -> Unit
    ) {
        PangleContentADHelper.instance.requestKsTubePage(
            context,
            pageOffset,
            pageSize,
            dramaId,
            callback
        )
    }

    override fun requestKsDramaList(
        context: Context,
        pageOffset: Long,
        callback: ((List<KsDramaContentInfo>) -> Unit)?
    ) {
        PangleContentADHelper.instance.requestKsDramaList(context, pageOffset, callback)
    }

    override fun fetchKsDramaInfo(
        context: Context,
        pageOffset: Long,
        dramaId: Long,
        callback: ((KsDramaContentInfo?) -> Unit)?
    ) {
        PangleContentADHelper.instance.requestKsDrama(context, pageOffset, dramaId, callback)
    }

    override fun getKsSdkName(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * The nullable context is forwarded without a check, and the Page comes back from the helper
     * synchronously.
     */
    override fun createKsDramaPage(
        context: Context?,
        dramaId: Long,
        index: Int,
        count: Int,
        pageOptions: GZKsContentPage.TubeInteractCallback
    ): GZKsContentPage.Page {
        return PangleContentADHelper.instance.createKsTubePage(context, dramaId, index, count, pageOptions)
    }

    override fun createKsTabPage(
        contentInfo: KsDramaContentInfo?,
        tab: GZKsContentPage.PageCallback?,
        options: GZKsContentPage.VideoCallback?,
        callback: GZKsContentPage.InteractListener?
    ): GZKsContentPage.Page {
        // All four arguments are nullable and reach bindDKsTabItem unchanged, so null handling is
        // left to the helper.
        return PangleContentADHelper.instance.bindDKsTabItem(contentInfo, tab, options, callback)
    }

    override fun resetKsState() {
        // Delegates to releaseKs on the helper, the KS-specific release.
        PangleContentADHelper.instance.releaseKs()
    }

}
