package unnamed

import com.syvetor.vipgift.StringDecoder

object AppConstants {

    @JvmField
    val signatureKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val appName: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
