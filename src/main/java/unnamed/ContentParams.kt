package unnamed

/** The content position (id and name) a news feed is opened for, with its channels and session. */
class ContentParams(var contentPosId: String?, var contentPosName: String?) {
    var channelIds: MutableList<String>? = null
    var sessionId: String? = null
}
