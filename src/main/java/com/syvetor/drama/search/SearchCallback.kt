package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DramaProgress

/** The search screen as its presenter answers it: results, type-ahead tips, history tags and the two recommendation lists. */
interface SearchCallback {
    fun searchDramaResultCallback(list: List<DramaProgress>)

    fun searchDramaTipCallback(list: List<DramaProgress>)

    fun searchRecordListCallback(list: List<String>)

    fun allSeeDramaListCallback(list: List<DramaProgress>)

    fun guestYouLikeDramaListCallback(list: List<DramaProgress>)
}
