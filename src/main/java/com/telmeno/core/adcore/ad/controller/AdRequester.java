/*
 * Sends JSON requests through the CommerceRequest builder. requestConfig targets a decoded path
 * under getHostCommerceNew and hands the response to the caller's listeners. sendReport targets a
 * full URL given by the caller and drops both outcomes. Both pass method code 1 to the builder.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * SDK 配置的请求与统计上报的发送
 */
public class AdRequester extends CommerceRequest {
    public AdRequester(Context context) {
        super(context);
    }

    public void requestConfig(JSONObject params, Response.Listener listener, Response.ErrorListener errorListener) {
        // params becomes the JSON body, and the response goes to listener or errorListener
        // unparsed.
        requestBuilder().url(getHostCommerceNew(StringDecoder.decode(new byte[]{}, new byte[]{}))).json(params).success(listener).fail(errorListener)
                .method(1).build().request();
    }

    /** 发送一条上报；不关心结果 */
    public void sendReport(String url, JSONObject params) {
        // The empty success and fail lambdas give the caller no signal of delivery, and failures
        // are dropped silently.
        requestBuilder().url(url).json(params).success(response -> { }).fail(error -> { }).method(1).build().request();
    }
}
