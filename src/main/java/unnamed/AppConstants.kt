package unnamed

import com.syvetor.vipgift.StringDecoder

object AppConstants {

    @JvmField
    val signatureKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val appName: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val umengPushSecret: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** build level of a release build (debug builds read ConfigManager's) */
    const val buildLevel: Int = 0

    /** activities whose class name holds this ask SPECIAL_ACTIVITY_CHECKER_CLASS whether to skip the resume page */
    @JvmField
    val SPECIAL_ACTIVITY_KEYWORD: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val SPECIAL_ACTIVITY_CHECKER_CLASS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** time in background after which the resume page opens, when the server gives none */
    const val DEFAULT_RESUME_INTERVAL_MILLIS: Long = 60_000L
}
