/*
 * Splits one JSON reply between two string callbacks. A non-null object sends one of its fields,
 * read with optString, to successCallback, while a null reply sends a fixed decoded string to
 * failureCallback. Exactly one of the two runs per onResult call.
 */
package com.syvetor.drama.innerbuy

import com.syvetor.vipgift.StringDecoder

import org.json.JSONObject

import unnamed.AdCallback

class PayCallbackPair(
    private val failureCallback: AdCallback<String>,
    private val successCallback: AdCallback<String>,
) : AdCallback<JSONObject> {
    override fun onResult(result: JSONObject?) {
        if (result != null) {
            successCallback.onResult(
                result.optString(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            )
        } else {
            failureCallback.onResult(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }
    }
}
