/*
 * Turns a JSON reply into a string for a single callback. A non-null object yields one field read
 * with optString, and a null reply yields a fixed decoded string, so callback runs once for every
 * onResult.
 */
package com.syvetor.drama.innerbuy

import com.syvetor.vipgift.StringDecoder

import org.json.JSONObject

import unnamed.AdCallback

public class PayCallbackSingle(private val callback: AdCallback<String>) :
    AdCallback<JSONObject> {

    override fun onResult(result: JSONObject?) {
        if (result != null) {
            callback.onResult(
                result!!.optString(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            )
        } else {
            callback.onResult(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }
    }
}
