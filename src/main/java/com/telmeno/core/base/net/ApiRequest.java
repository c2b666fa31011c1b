/*
 * Builds a JSON request to the SDK server and queues it on Volley. A subclass's RequestBuilder2
 * collects the url, body, method, encryption flag, retry policy and listeners, and its build2
 * makes the request, whose constructor copies those values. request() then settles the HTTP
 * method, takes the common signed params from NetConfig, lets the subclass turn them and the body
 * into a Volley request, and adds that request to the queue. cancel() only has an effect after
 * that.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the SDK's server on the Volley queue. The builder gathers url, body, method, listeners
 * and retry policy; {@link #request()} adds the common signed params and queues the Volley request
 * that the subclass makes in {@link #createRequest(String, JSONObject)}.
 *
 * @param <R> the request's own type
 * @param <T> the type of the parsed response
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ApiRequest<R extends ApiRequest<R, T>, T> {

    protected final Context context;
    /** the queue the request goes on */
    protected final RequestQueue requestDelegate;
    protected String url;
    protected JSONObject params;
    protected int method;
    // request() falls back to this when no method was set; the builder starts at -1 so that
    // "unset" can be told apart from GET, which Volley numbers 0.
    protected int defaultMethod = Request.Method.POST;
    protected boolean encrypted;
    protected int expectedCode;
    protected RetryPolicy retryPolicy;
    protected Response.Listener<T> responseListener;
    protected Response.ErrorListener errorListener;
    // This is the Volley request that request() queued last; it stays null until then, so calling
    // cancel() before sending does nothing.
    private Request<?> request;

    // Field values are copied once, so changing a builder field afterwards does not reach this
    // request, although the body object itself is shared.
    protected ApiRequest(RequestBuilder2 builder) {
        this.context = builder.context;
        this.requestDelegate = builder.requestDelegate;
        this.url = builder.url;
        this.params = builder.params;
        this.method = builder.method;
        this.encrypted = builder.encrypted;
        this.retryPolicy = builder.retryPolicy;
        this.responseListener = builder.responseListener;
        this.errorListener = builder.errorListener;
    }

    /**
     * Makes the Volley request.
     *
     * @param header the common params (device, app, time and signature) as JSON text
     * @param params the request body
     */
    protected abstract Request<?> createRequest(String header, JSONObject params);

    // Each call makes a new Volley request with a fresh timestamp and signature and queues it, so
    // calling twice sends twice and cancel() then reaches only the second request.
    public void request() {
        // For example, a builder that was never given a method leaves -1 here, so the request goes
        // out as POST.
        if (method < 0) {
            method = defaultMethod;
        }
        JSONObject header = NetConfig.getCommonParams(context);
        request = createRequest(header.toString(), params);
        requestDelegate.add(request);
    }

    // send, execute and submit behave exactly like request().
    public void send() {
        request();
    }

    public void execute() {
        request();
    }

    public void submit() {
        request();
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    /** Gathers what a request needs; the subclass's builder makes the request. */
    public abstract static class RequestBuilder2<R extends ApiRequest<R, T>, T> {

        protected final Context context;
        protected final RequestQueue requestDelegate;
        protected String url;
        protected JSONObject params;
        /**
         * A value of -1 means no method was chosen; ApiRequest.request() then uses its
         * defaultMethod.
         */
        protected int method = -1;
        protected boolean encrypted;
        protected RetryPolicy retryPolicy;
        protected Response.Listener<T> responseListener;
        protected Response.ErrorListener errorListener;

        protected RequestBuilder2(Context context, RequestQueue queue) {
            this.context = context;
            this.requestDelegate = queue;
        }

        /**
         * Each setter returns this builder, and aliases such as setUrl, requestUrl, body or
         * listener only forward to one setter, so a later call to any alias overwrites an earlier
         * value.
         */
        public RequestBuilder2<R, T> url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder2<R, T> setUrl(String url) {
            return url(url);
        }

        public RequestBuilder2<R, T> requestUrl(String url) {
            return url(url);
        }

        public RequestBuilder2<R, T> json(JSONObject params) {
            this.params = params;
            return this;
        }

        /** the body is the array under {@link NetConfig#KEY_DATA} */
        public RequestBuilder2<R, T> jsonArray(JSONArray array) {
            // The body becomes an object holding the array under KEY_DATA; if put fails, the stack
            // trace is printed and the empty object becomes the body.
            JSONObject body = new JSONObject();
            try {
                body.put(NetConfig.KEY_DATA, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json(body);
        }

        public RequestBuilder2<R, T> requestData(JSONObject params) {
            return json(params);
        }

        public RequestBuilder2<R, T> body(JSONObject params) {
            return json(params);
        }

        public RequestBuilder2<R, T> setBody(JSONObject params) {
            return json(params);
        }

        public RequestBuilder2<R, T> method(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder2<R, T> setMethod(int method) {
            return method(method);
        }

        /** whether the response body comes encoded */
        public RequestBuilder2<R, T> encrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public RequestBuilder2<R, T> retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public RequestBuilder2<R, T> retries(int retries) {
            // This replaces any policy set earlier. The timeout starts at 10 s, and Volley's
            // DefaultRetryPolicy with multiplier 1 adds the current timeout on each retry, giving
            // 10 s, then 20 s, then 40 s.
            return retryPolicy(new com.android.volley.DefaultRetryPolicy(10000, retries, 1.0F));
        }

        public RequestBuilder2<R, T> success(Response.Listener<T> listener) {
            this.responseListener = listener;
            return this;
        }

        public RequestBuilder2<R, T> listener(Response.Listener<T> listener) {
            return success(listener);
        }

        public RequestBuilder2<R, T> onSuccess(Response.Listener<T> listener) {
            return success(listener);
        }

        public RequestBuilder2<R, T> setSuccessListener(Response.Listener<T> listener) {
            return success(listener);
        }

        public RequestBuilder2<R, T> successListener(Response.Listener<T> listener) {
            return success(listener);
        }

        public RequestBuilder2<R, T> fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public RequestBuilder2<R, T> errorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        public RequestBuilder2<R, T> onError(Response.ErrorListener listener) {
            return fail(listener);
        }

        public RequestBuilder2<R, T> setErrorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        /**
         * build and create both end in build2, which throws UnsupportedOperationException naming
         * the builder's class unless a subclass overrides it to make its request.
         */
        public ApiRequest build() {
            return build2();
        }

        public ApiRequest build2() {
            throw new UnsupportedOperationException(getClass().getName());
        }

        public ApiRequest create() {
            return build();
        }
    }
}
