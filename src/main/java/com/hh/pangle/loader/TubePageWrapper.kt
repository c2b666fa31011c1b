package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsTubePage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** A Kuaishou series list page as the app holds it; an empty fragment if the SDK made none. */
class TubePageWrapper(private val page: KsTubePage?) : GZKsContentPage.ContentPage {
    override fun getFragment(): Fragment = page?.fragment ?: Fragment()
}
