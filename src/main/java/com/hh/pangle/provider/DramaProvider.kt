package com.hh.pangle.provider

import android.content.Context
import com.hh.pangle.center.PangleContentADHelper
import com.kwad.sdk.api.KsAdSDK
import com.syvetor.basis.componentprovider.IDramaProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import unnamed.DramaInfo

/** The drama component as ComponentManager hands it out: the drama list and the Kuaishou player page, through the bridge. */
class DramaProvider : IDramaProvider {
    override fun init(context: Context?) {
    }

    /** whether the drama SDK class [name] is in the app */
    override fun isAvailable(name: String?): Boolean =
        !name.isNullOrEmpty() && runCatching { Class.forName(name) }.isSuccess

    override fun requestDramaList(context: Context, callback: (List<DramaInfo>) -> Unit) =
        PangleContentADHelper.instance.requestAllDrama(context, callback)

    override fun loadPage(
        info: KsDramaContentInfo?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoPlayListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage? =
        PangleContentADHelper.instance.bindDKsTabItem(info, pageListener, videoListener, interactListener) as? GZKsContentPage.ContentPage

    override fun pause() = KsAdSDK.pauseCurrentPlayer()

    // the helper's release() resumes the Kuaishou player
    override fun resume() = PangleContentADHelper.instance.release()

    override fun release() = PangleContentADHelper.instance.releaseKs()
}
