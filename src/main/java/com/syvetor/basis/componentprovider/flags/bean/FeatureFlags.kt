/*
 * Holds thirteen mutable boolean flags named for logging categories, all false by default. Callers
 * set flags one at a time or switch on four at once with the bulk method, and toString renders
 * every flag in constructor order.
 */
package com.syvetor.basis.componentprovider.flags.bean

import com.syvetor.vipgift.StringDecoder

/**
 * As a data class, equals, hashCode and copy cover all thirteen constructor properties, so two
 * instances are equal only when every flag matches.
 */
data class FeatureFlags(
    var logUserTag: Boolean = false,
    var logAdStatUpload: Boolean = false,
    var logAdStatist: Boolean = false,
    var logAdShowCount: Boolean = false,
    var logAdLoad: Boolean = false,
    var logHighEcpm: Boolean = false,
    var logNetRequest: Boolean = false,
    var logInnerSensorsData: Boolean = false,
    var logWindControl: Boolean = false,
    var logBehavior: Boolean = false,
    var logAdSource: Boolean = false,
    var logPush: Boolean = false,
    var logAdLoaderIntercept: Boolean = false
) {
    // Turns on the user-tag, ad-load, high-ecpm and net-request logs together
    fun enableUserTagAdLoadEcpmAndNetLogs() {
        // This only sets these four flags and never clears any, so the other nine keep their
        // current values.
        logUserTag = true
        logAdLoad = true
        logHighEcpm = true
        logNetRequest = true
    }

    /**
     * Replaces the generated toString by appending each flag after a label from
     * StringDecoder.decode, in constructor order, and ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logUserTag +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdStatUpload +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdStatist +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdShowCount +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdLoad +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logHighEcpm +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logNetRequest +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logInnerSensorsData +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logWindControl +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logBehavior +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdSource +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logPush +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + logAdLoaderIntercept + ")"
    }
}
