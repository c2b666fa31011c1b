/*
 * Sends one JSON request through the shared queue from NetRequestQueue. The Builder gathers the
 * url, the body (an object or an array), the method, retries and listeners, and build() passes
 * them into BaseNetRequest's fields. request() either queues a ready-made Volley request as it is
 * or builds a JsonObjectRequest from those fields.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** A plain JSON request on the SDK's queue: GET without a body, POST with one. */
public class NetRequest extends BaseNetRequest {

    /** a Volley request given ready-made to the builder: sent as it is */
    private final Request<?> prepared;

    protected NetRequest(Builder builder) {
        super(builder);
        prepared = builder.request;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    public void request() {
        // A ready-made request skips everything else, so the url, body, method, retries and
        // listeners set on the builder are ignored.
        if (prepared != null) {
            NetRequestQueue.getRequestQueue(context).add(prepared);
            return;
        }
        boolean hasBody = json != null || jsonArray != null;
        // An unset method (-1) is chosen by the body. For example, giving only a jsonArray sends
        // POST with the array under KEY_DATA plus the common params, and giving nothing sends GET
        // with no body.
        int requestMethod = method >= 0 ? method : (hasBody ? Request.Method.POST : Request.Method.GET);
        JsonObjectRequest request = new JsonObjectRequest(requestMethod, url, hasBody ? getJsonObject() : null,
                successListener, errorListener);
        // retries defaults to 0, so without retries() there is a single attempt with a 10 s
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, retries, 1.0F));
        NetRequestQueue.getRequestQueue(context).add(request);
    }

    public static class Builder {

        final Context context;
        String url;
        int method = -1;
        JSONObject json;
        JSONArray jsonArray;
        int retries;
        Response.Listener<JSONObject> listener;
        Response.ErrorListener errorListener;
        Request<?> request;

        protected Builder(Context context) {
            // Only the application context is kept, so a passed activity is not held by queued
            // requests; a null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder request(Request<?> request) {
            this.request = request;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder jsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder retries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder listener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder success(Response.Listener<JSONObject> listener) {
            return listener(listener);
        }

        public Builder errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder fail(Response.ErrorListener errorListener) {
            return errorListener(errorListener);
        }

        /**
         * Each build makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
