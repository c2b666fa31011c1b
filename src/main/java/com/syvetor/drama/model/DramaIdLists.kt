package com.syvetor.drama.model

/**
 * Two lists of drama ids from the server's answer, each fetched as records by DataCenter.
 */
class DramaIdLists {
    var primaryIds: List<String>? = null
    var secondaryIds: List<String>? = null
}
