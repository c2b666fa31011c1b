package com.syvetor.drama.datacenter


/**
 * One category of the home page (a drama type of the index config) with its dramas.
 */
class DramaCategory {
    var id: Int = 0
    var name: String = ""
    var dramaList: List<DramaProgress>? = null
}
