/*
 * Adapts the SDK tube load listener for id-based requests, turning each result into
 * KsDramaContentInfo through DramaKSLoader.convertChannelData. Errors and a null tubeList both
 * report an empty list, so a caller cannot tell a failure from no matches.
 */
package com.hh.pangle.loader

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.KsDramaContentInfo
import com.syvetor.basis.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult

/**
 * 内部回调封装，用于按 id 列表请求的场景
 */
class TubeChannelCallback(private val callBack: ((List<KsDramaContentInfo>) -> Unit)?) : KSTubeLoadListener {
    override fun onError(code: Int, msg: String) {
        LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg)
        callBack?.invoke(mutableListOf())
    }

    override fun onSuccess(tubeResult: KSTubeResult) {
        LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tubeResult)
        val originalList = tubeResult.tubeList
        if (originalList != null) {
            val resultCallback = callBack
            if (resultCallback != null) {
                // Conversion runs only when a callback exists. Null channels are dropped, so the
                // list can be shorter than the ids requested.
                val allGZdpDramas = originalList.mapNotNull { DramaKSLoader.convertChannelData(it) }
                resultCallback.invoke(allGZdpDramas)
            }
        } else {
            callBack?.invoke(mutableListOf())
        }
    }
}
