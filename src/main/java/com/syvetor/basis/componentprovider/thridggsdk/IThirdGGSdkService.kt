/*
 * Declares the content SDKs' provider. Its top-level calls start the content SDK, report its
 * version and name, and set and read the personal recommendation switch. Four nested interfaces
 * group the news, draw, drama and Ks drama calls. They extend neither IProvider nor the outer
 * interface, so an implementation of the outer one need not implement them. Content arrives
 * through callbacks, except the two Ks page builders, which return a page directly. Each default
 * member is an alias that forwards its arguments unchanged to a member of the same interface, so
 * implementations supply only the non-default ones.
 */
package com.syvetor.basis.componentprovider.thridggsdk

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import unnamed.ContentParams
import unnamed.ContentTabParams
import unnamed.DramaDetailListener
import unnamed.DramaInfo
import unnamed.FragmentCallback

/**
 * The content SDKs (Pangle DP news, draw and drama; Kuaishou drama) behind one ARouter provider, implemented
 * by com.hh.pangle.provider.ThirdGGSdkService (`/thridAd/provider/thridAdSdk`). The nested services are its
 * parts as the app's screens use them; the names those screens call are kept beside the service's own.
 */
interface IThirdGGSdkService : IProvider {

    fun initPangleContent(context: Context?)

    fun getVersionCode(): Int

    fun getSdkName(): String

    fun removeComponent()

    fun setPersonalRec(rec: Boolean)

    fun getPersonRec(): Boolean

    interface NewsService {
        /**
         * The callback is nullable, so a caller may build the widget without hearing of the
         * fragment.
         */
        fun buildNewsOneTabWidget(context: Context?, section: String?, params: ContentParams?, callback: ((Fragment) -> Unit)?)

        fun buildNewsTabsWidget(context: Context?, params: ContentParams?, callback: ((Fragment) -> Unit)?)

        fun showFragment(fragment: Fragment, isPreloadFragment: Boolean, fragmentResId: Int)

        /**
         * Alias of buildNewsOneTabWidget, with the channel passed on as the section.
         */
        fun loadChannelFragment(context: Context?, channel: String?, params: ContentParams?, callback: ((Fragment) -> Unit)?) =
            buildNewsOneTabWidget(context, channel, params, callback)

        /**
         * Alias of showFragment with the same three arguments.
         */
        fun setupFragment(fragment: Fragment, isPreloadFragment: Boolean, fragmentResId: Int) =
            showFragment(fragment, isPreloadFragment, fragmentResId)
    }

    interface DrawService {
        /**
         * The callback gets the fragment together with its DrawWidget handle, a type declared
         * inside ContentTabParams.
         */
        fun buildDrawWidget(
            context: Context?,
            isTab: Boolean,
            type: Int,
            params: ContentTabParams,
            fragmentCallback: ((Fragment, ContentTabParams.DrawWidget) -> Unit)?
        )

        /**
         * Alias of buildDrawWidget with the same five arguments.
         */
        fun loadDrawWidget(
            context: Context?,
            isTab: Boolean,
            type: Int,
            params: ContentTabParams,
            fragmentCallback: ((Fragment, ContentTabParams.DrawWidget) -> Unit)?
        ) = buildDrawWidget(context, isTab, type, params, fragmentCallback)
    }

    interface DramaService {
        fun warmUp(context: Context?, dramaId: Long)

        /**
         * The single-drama answer is nullable, while the list requests below always hand their
         * callbacks a non-null list.
         */
        fun requestDrama(context: Context, dramaId: Long, callback: (DramaInfo?) -> Unit)

        fun requestDramas(context: Context, dramaIds: List<Long>, callback: (List<DramaInfo>) -> Unit)

        /**
         * offset and count page through the full list, which requestAllDramas fetches without
         * paging arguments.
         */
        fun requestAllDramaPage(context: Context, offset: Int, count: Int, callback: (List<DramaInfo>) -> Unit)

        fun requestAllDramas(context: Context, callback: (List<DramaInfo>) -> Unit)

        fun buildDramaDetail(
            context: Context,
            dramaInfo: DramaInfo,
            columnIndex: Int,
            totalColumn: Int,
            showListener: View.OnClickListener?,
            listener: DramaDetailListener,
            callback: (DPWidget) -> Unit
        )

        /**
         * Alias of buildDramaDetail that forwards all seven arguments unchanged.
         */
        fun openDramaDetail(
            context: Context,
            dramaInfo: DramaInfo,
            columnIndex: Int,
            totalColumn: Int,
            showListener: View.OnClickListener?,
            listener: DramaDetailListener,
            callback: (DPWidget) -> Unit
        ) = buildDramaDetail(context, dramaInfo, columnIndex, totalColumn, showListener, listener, callback)

        /**
         * requestDramaDetail aliases requestDramas, while loadDramaList and requestDramaList both
         * alias requestAllDramas, so these three names reach just two calls.
         */
        fun requestDramaDetail(context: Context, dramaIds: List<Long>, callback: (List<DramaInfo>) -> Unit) =
            requestDramas(context, dramaIds, callback)

        fun loadDramaList(context: Context, callback: (List<DramaInfo>) -> Unit) = requestAllDramas(context, callback)

        fun requestDramaList(context: Context, callback: (List<DramaInfo>) -> Unit) = requestAllDramas(context, callback)
    }

    interface DramaKSService {
        fun getKsSdkName(): String

        fun requestKsDramas(context: Context, pageOffset: Long, dramaIds: List<Long>, callback: ((List<KsDramaContentInfo>) -> Unit)?)

        fun requestKsDramaPage(
            context: Context,
            pageOffset: Long,
            pageSize: Int,
            dramaId: Int,
            callback: (List<KsDramaContentInfo>) -> Unit
        )

        fun requestKsDramaList(context: Context, pageOffset: Long, callback: ((List<KsDramaContentInfo>) -> Unit)?)

        /**
         * Answers one drama's Ks content info, or null; a null callback means no answer is heard.
         */
        fun fetchKsDramaInfo(context: Context, pageOffset: Long, dramaId: Long, callback: ((KsDramaContentInfo?) -> Unit)?)

        /**
         * Returns the page at once rather than through a callback, with the TubeInteractCallback
         * passed in as pageOptions.
         */
        fun createKsDramaPage(
            context: Context?,
            dramaId: Long,
            index: Int,
            count: Int,
            pageOptions: GZKsContentPage.TubeInteractCallback
        ): GZKsContentPage.Page

        /**
         * Alias of createKsDramaPage with the same five arguments.
         */
        fun loadContentPage(
            context: Context?,
            dramaId: Long,
            index: Int,
            count: Int,
            pageOptions: GZKsContentPage.TubeInteractCallback
        ): GZKsContentPage.Page = createKsDramaPage(context, dramaId, index, count, pageOptions)

        /**
         * All four parameters are nullable, and the page is still returned directly.
         */
        fun createKsTabPage(
            contentInfo: KsDramaContentInfo?,
            tab: GZKsContentPage.PageCallback?,
            options: GZKsContentPage.VideoCallback?,
            callback: GZKsContentPage.InteractListener?
        ): GZKsContentPage.Page

        fun destroyKsLoader()

        fun refreshKsState()

        fun resetKsState()
    }
}
