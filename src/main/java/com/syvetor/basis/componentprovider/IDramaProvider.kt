package com.syvetor.basis.componentprovider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import unnamed.DramaInfo

/**
 * The drama content component (made by the content SDK bridge): the list of dramas, whether a drama SDK
 * is there, and the Kuaishou player page with its pause, resume and release.
 */
interface IDramaProvider : IProvider {
    fun isAvailable(name: String?): Boolean

    fun requestDramaList(context: Context, callback: (List<DramaInfo>) -> Unit)

    fun loadPage(
        info: KsDramaContentInfo?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoPlayListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage?

    fun pause()

    fun resume()

    fun release()
}
