package com.hh.pangle.loader

import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** Hears a series picked on a Kuaishou series list page and hands it to the app as its own model. */
class TubePageInteractListener(
    private val callback: GZKsContentPage.TubeInteractCallback,
    private val loader: DramaKSLoader
) : KsTubePage.PageInteractListener {
    override fun onTubeClick(data: KSTubeChannelData?) {
        val info = DramaKSLoader.convertChannelData(data) ?: return
        callback.onTubeClick(info)
    }
}
