/*
 * Copies the fragment's launch arguments into its fields when ARouter injects it. Each field is
 * read from the arguments bundle under a key returned by StringDecoder.decode. The field's current
 * value is passed as the default, so a missing key leaves that field unchanged. The fragment must
 * already have arguments set when inject is called.
 */
package com.syvetor.drama.play.csj

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.vipgift.StringDecoder

// ARouter finds this class by its name
class `CSJDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // Fetched from ARouter on every inject call, replacing any earlier instance.
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java
        )
        // Throws ClassCastException if target is not a CSJDramaPlayFragment.
        val substitute = target as CSJDramaPlayFragment
        // The !! throws NullPointerException when the fragment has no arguments bundle.
        substitute.dramaId = substitute.getArguments()!!.getString(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                ), substitute.dramaId
        )
        substitute.moduleName = substitute.getArguments()!!.getString(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                ), substitute.moduleName
        )
        // Read with getInt, unlike the String fields, so the default stays an Int.
        substitute.moduleOrder = substitute.getArguments()!!.getInt(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                ),
                substitute.moduleOrder
        )
        substitute.searchKeywords = substitute.getArguments()!!.getString(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                ), substitute.searchKeywords
        )
        substitute.continueEntrance = substitute.getArguments()!!.getString(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                ), substitute.continueEntrance
        )
    }
}
