/*
 * Fills DramaInnerBuyFragment's page entry from its arguments bundle during ARouter injection,
 * keeping the current value if the decoded key is absent.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.vipgift.StringDecoder

class `DramaInnerBuyFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as DramaInnerBuyFragment
        // The arguments bundle must be non-null here, or the !! throws.
        target.activityPageEntry = target.arguments!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), target.activityPageEntry)
    }
}
