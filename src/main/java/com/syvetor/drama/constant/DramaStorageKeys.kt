/*
 * Holds four storage key strings as JVM static fields; each is decoded once through StringDecoder
 * when the object first loads.
 */
package com.syvetor.drama.constant

import com.syvetor.vipgift.StringDecoder

object DramaStorageKeys {

    @JvmField
    val keyPrimary = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    @JvmField
    val keySecondary = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    @JvmField
    val keyTertiary = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
    @JvmField
    val keyQuaternary = StringDecoder.decode(byteArrayOf(),
        byteArrayOf())
}
