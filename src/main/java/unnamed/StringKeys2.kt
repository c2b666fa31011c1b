/*
 * Holds four strings, each produced once by StringDecoder.decode from two byte arrays when the
 * object first initializes.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

object StringKeys2 {

    @JvmField
    val firstKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val secondKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val thirdKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val fourthKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
