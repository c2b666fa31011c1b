/*
 * Collects a url and the success and error listeners through chained setters, each returning the
 * builder itself, then on execute() wraps them in a Volley GET StringRequest and adds it to the
 * shared queue from NetRequestQueue. The setX methods delegate to the short names, and build()
 * changes nothing, so a chain may end in either build().execute() or execute().
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A GET whose answer is the plain text, on the SDK's queue (report and tracking urls). */
public class NetRequestBuilder {

    private final Context context;
    private String url;
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;

    protected NetRequestBuilder(Context context) {
        // Keeps the application context, so the builder holds no reference to an activity passed
        // in by the caller.
        this.context = context.getApplicationContext();
    }

    public static NetRequestBuilder create(Context context) {
        return new NetRequestBuilder(context);
    }

    public NetRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetRequestBuilder setUrl(String url) {
        return url(url);
    }

    public NetRequestBuilder onSuccess(Response.Listener<String> listener) {
        this.listener = listener;
        return this;
    }

    public NetRequestBuilder setResponseListener(Response.Listener<String> listener) {
        return onSuccess(listener);
    }

    public NetRequestBuilder onError(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public NetRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
        return onError(errorListener);
    }

    /** the request is ready: {@link #execute()} sends it */
    public NetRequestBuilder build() {
        return this;
    }

    public void execute() {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // Timeout of 10000 ms, 0 retries and a backoff multiplier of 1.0: the request is tried
        // once and fails if no answer arrives within ten seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        NetRequestQueue.getRequestQueue(context).add(request);
    }
}
