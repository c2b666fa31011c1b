package com.syvetor.basis.componentprovider.thridggsdk.drama.ks

/**
 * One Kuaishou drama episode as the app holds it: the content item, the tube (the series) it belongs to,
 * and the episode's own info. The tube is read as `detail`, `tubeInfo` and `tubeData`: one object.
 */
class KsDramaContent {
    var id: String? = null
    var position: Int = 0
    var videoDuration: Long = 0

    /** The Kuaishou SDK's own content item, kept for calls back into the SDK. */
    var contentItem: Any? = null

    @JvmField
    var detail: TubeInfo? = null

    var tubeInfo: TubeInfo?
        get() = detail
        set(value) {
            detail = value
        }

    val tubeData: TubeInfo?
        get() = detail

    @JvmField
    var info: Info = Info()

    /** The series: ids, names, episode counts, cover and state. */
    class TubeInfo {
        @JvmField
        var dramaId: Long = 0
        @JvmField
        var name: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var episodeCount: Int = 0
        @JvmField
        var awardNo: Int = 0
        @JvmField
        var lastViewNo: Int = 0
        @JvmField
        var imageUrl: String? = null

        var authorId: Long = 0
        var authorName: String? = null
        var playCount: Long = 0
        var finished: Boolean = false
        var locked: Boolean = false
        var freeEpisodeCount: Int = 0
        var unlockEpisodeCount: Int = 0

        var tubeId: Long
            get() = dramaId
            set(value) {
                dramaId = value
            }

        val id: Long
            get() = dramaId

        var tubeName: String?
            get() = name
            set(value) {
                name = value
            }

        var totalEpisodeCount: Int
            get() = episodeCount
            set(value) {
                episodeCount = value
            }

        val total: Int
            get() = episodeCount

        /** The episode this content is. */
        var episodeNumber: Int
            get() = awardNo
            set(value) {
                awardNo = value
            }

        var coverUrl: String?
            get() = imageUrl
            set(value) {
                imageUrl = value
            }
    }

    /** The episode as the app's lists show it. */
    open class Info {
        var id: Long = 0
        var contentId: Long = 0
        var coverUrl: String? = null
        var title: String? = null
        var description: String? = null
        var episodeNo: Int = 0
        var episodeName: String? = null
        var localOrder: Int? = null
        var rewardEnabled: Boolean = true

        var cover: String?
            get() = coverUrl
            set(value) {
                coverUrl = value
            }

        var name: String?
            get() = title
            set(value) {
                title = value
            }
    }

    /** [Info] under the name the new-user tips use. */
    class KsInfo : Info()
}
