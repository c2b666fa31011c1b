package com.syvetor.drama.play.ks

import unnamed.DramaEventTracker

/** The Kuaishou page was entered and its drama is known: the drama's page view is reported. */
internal class PageEnterCallback(private val fragment: KSDramaPlayFragment) : () -> Unit {
    override fun invoke() {
        DramaEventTracker.trackEvent3(fragment.dramaItem, fragment.moduleName, fragment.moduleOrder, fragment.searchKeywords)
    }
}
