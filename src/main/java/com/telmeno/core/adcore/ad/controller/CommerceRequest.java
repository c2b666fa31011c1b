/*
 * Specializes BaseRequest for one commerce endpoint that answers with JSON. requestGet and
 * requestPost each build a URL through getHostCommerceNew and send it with the builder inherited
 * from BaseRequest; the two differ only in the method code passed. Results arrive through Volley's
 * success and error listeners.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONObject;

public class CommerceRequest extends BaseRequest {

    private final String baseKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The constructor is protected, so LogoutController in the same package can create it, passing
     * the application context.
     */
    protected CommerceRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    protected void requestPost(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getHostCommerceNew(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // method(1) matches Volley's Request.Method.POST code, and build() must run before
        // request() so the configured request is sent.
        requestBuilder().url(url).success(listener).fail(errorListener).method(1).build().request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    protected void requestGet(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        String url = getHostCommerceNew(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // method(0) is Volley's Request.Method.GET code; apart from this value the call mirrors
        // requestPost.
        requestBuilder().url(url).success(listener).fail(errorListener).method(0).build().request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
