/*
 * A fluent wrapper around NetRequest.Builder. Each setter forwards one value to the delegate and
 * returns this so calls can chain. The constructor is private, so instances come only from the
 * package-level create. putParam is the exception: it collects pairs in the builder's own
 * extraParams map instead of passing them to the delegate. build hands the builder itself, not a
 * copy of its values, to the ContentJsonRequest constructor.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;

import com.telmeno.core.base.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * http 请求封装
*/
public final class RequestBuilder2 {

    /*============================= 属性 =============================*/

    final NetRequest.Builder delegate;
    /**
     * Stays null until the first putParam call, so code reading it must handle null as "no extra
     * parameters".
     */
    Map<String, String> extraParams;

    /*============================= 方法 =============================*/

    private RequestBuilder2(Context appContext) {
        // Each builder owns a fresh NetRequest builder created from the given context; every
        // setter below writes into it.
        delegate = NetRequest.requestBuilder(appContext);
    }

    /**
     * Package-private, so only classes in this package can start a build.
     */
    static RequestBuilder2 create(Context appContext) {
        long start = System.currentTimeMillis();
        RequestBuilder2 builder = new RequestBuilder2(appContext);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return builder;
    }

    public RequestBuilder2 setUrl(String url) {
         long start = System.currentTimeMillis();
         delegate.url(url);
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1698407886591L) {
             System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                     new byte[]{}));
         }
         return this;
    }

    /**
     * Takes a Volley request and passes it straight to the delegate; this class does not check it
     * against the other values set.
     */
    public RequestBuilder2 setRequest(com.android.volley.Request<?> request) {
        long start = System.currentTimeMillis();
        delegate.request(request);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * JSON object and JSON array bodies go to separate delegate methods; this class does not check
     * which of them was set last.
     */
    public RequestBuilder2 setJsonBody(JSONObject jsonRequest) {
        long start = System.currentTimeMillis();
        delegate.json(jsonRequest);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    public RequestBuilder2 setArrayBody(JSONArray jsonRequest) {
        long start = System.currentTimeMillis();
        delegate.jsonArray(jsonRequest);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * The listener is typed for JSONObject responses only.
     */
    public RequestBuilder2 setListener(com.android.volley.Response.Listener<JSONObject> listener) {
        long start = System.currentTimeMillis();
        delegate.listener(listener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    public RequestBuilder2 setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        delegate.errorListener(errorListener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }
    /**
     * 设置请求方式
     * @param method 请求方式
     * @return this
     */
    public RequestBuilder2 setMethod(int method) {
        long start = System.currentTimeMillis();
        delegate.method(method);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * 添加请求参数
     */
    public RequestBuilder2 putParam(String key, String value) {
        long start = System.currentTimeMillis();
        // The map is created lazily on the first parameter.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // HashMap semantics apply: a repeated key replaces the earlier value, and null keys and
        // values are accepted.
        extraParams.put(key, value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * The count is forwarded as is; this class does no range check on it.
     */
    public RequestBuilder2 setRetries(int number) {
        long start = System.currentTimeMillis();
        delegate.retries(number);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return this;
    }

    /**
     * The type T is chosen by the caller's target type. Calling build twice yields two requests
     * built from the same builder, and so from the same delegate and map.
     */
    public <T> ContentJsonRequest<T> build() {
        long start = System.currentTimeMillis();
        ContentJsonRequest<T> request = new ContentJsonRequest<>(this);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886591L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return request;
    }
}
