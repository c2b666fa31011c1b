package com.syvetor.basis.componentprovider.thridggsdk.drama.ks

/** A Kuaishou drama series (a tube channel) as the app lists it. */
class KsDramaContentInfo {
    var authorId: Long = 0
    var authorName: String? = null
    var tubeId: Long = 0
    var tubeName: String? = null
    var totalEpisodeCount: Int = 0
    var playCount: Long = 0
    var coverUrl: String? = null
    var finished: Boolean = false
    var freeEpisodeCount: Int = 0
    var unlockEpisodeCount: Int = 0

    /** The Kuaishou SDK's own channel data, kept for calls back into the SDK. */
    var channelData: Any? = null
}
