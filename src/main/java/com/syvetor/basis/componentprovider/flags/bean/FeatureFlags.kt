package com.syvetor.basis.componentprovider.flags.bean

import com.syvetor.vipgift.StringDecoder

data class FeatureFlags(
    var flagAlpha: Boolean = false,
    var flagBeta: Boolean = false,
    var flagGamma: Boolean = false,
    var flagDelta: Boolean = false,
    var flagEpsilon: Boolean = false,
    var flagZeta: Boolean = false,
    var flagEta: Boolean = false,
    var flagTheta: Boolean = false,
    var flagIota: Boolean = false,
    var flagKappa: Boolean = false,
    var flagLambda: Boolean = false,
    var flagMu: Boolean = false,
    var flagNu: Boolean = false
) {
    // Turns on the alpha, epsilon, zeta and eta flags together
    fun setCoreFlagsTrue() {
        flagAlpha = true
        flagEpsilon = true
        flagZeta = true
        flagEta = true
    }

    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagAlpha +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagBeta +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagGamma +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagDelta +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagEpsilon +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagZeta +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagEta +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagTheta +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagIota +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagKappa +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagLambda +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagMu +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagNu + ")"
    }
}
