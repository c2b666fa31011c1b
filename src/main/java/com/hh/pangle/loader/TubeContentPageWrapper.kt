package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** A Kuaishou player page made from the saved series scene, as the app holds it; an empty fragment if none. */
class TubeContentPageWrapper(private val page: KsContentPage?) : GZKsContentPage.ContentPage {
    override fun getFragment(): Fragment = page?.fragment ?: Fragment()
}
