/*
 * Sends JSON API calls through Volley: a JSONObject body is encoded and sent, and the server's
 * reply is unwrapped into a JSONObject for the caller. A builder from newBuilder is filled in, and
 * build() checks it before creating the request. createRequest then wraps the parameters in the
 * inner EncryptedStringRequest. That request turns raw response bytes into a string, decoding them
 * when the encrypted flag is set. On delivery it reads a code from the reply: a match with
 * expectedCode passes the data entry to the success path, and anything else becomes a server
 * error. The outer deliverResponse and deliverError log the call and forward it to the listeners
 * held by the base class.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

/**
 * Fixes the response type to JSONObject. method, url, params, encrypted, expectedCode,
 * retryPolicy, requestDelegate and both listeners are not declared here; they are read from the
 * ApiRequest base class.
 */
public final class JsonApiRequest extends ApiRequest<JsonApiRequest, JSONObject> {

    /**
     * Raw JsonRequest whose Volley-level result is a String. The success lambda turns that string
     * into a JSONObject only after handleResponse has pulled the payload out of the reply.
     */
    private static class EncryptedStringRequest extends JsonRequest {

        /**
         * jsonRequest must not be null, because toString is called on it to build the encoded
         * body. extraParams carries the bearer token passed in by createRequest.
         */
        public EncryptedStringRequest(int method, String url, JSONObject jsonRequest, String extraParams,
                boolean encrypted, Response.Listener<JSONObject> listener,
                Response.ErrorListener errorListener, int expectedCode) {
            // the request body is always encoded before sending
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), response -> {
                long startTime = System.currentTimeMillis();
                // Receives the payload string that handleResponse passed up. If that string is not
                // a valid JSON object, the success listener is skipped and a VolleyError wrapping
                // the JSONException goes to errorListener.
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject((String) response));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880919l) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }, errorListener);
            // parseNetworkResponse reads this flag later to decide whether the response bytes must
            // be decoded.
            this.encrypted = encrypted;

            if (LogUtil.isLoggingEnabled()) {
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + EncodeUtils.encode(jsonRequest.toString()));
            }

            this.expectedCode = expectedCode;
            // The token is first stored as given. If it parses as a JSON object containing one
            // fixed key, that key is removed and the re-serialized object replaces it. A token
            // that is not JSON throws JSONException, which is ignored, so it is kept unchanged.
            this.extraParams = extraParams;
            try {
                JSONObject extraJson = new JSONObject(extraParams);
                if (extraJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    extraJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.extraParams = extraJson.toString();
                }
            } catch (JSONException ignored) {
            }
        }

        private boolean encrypted;
        private String extraParams;

        /**
         * Reply code that counts as success unless the caller asks for another. The outer
         * constructor also sets expectedCode to this value.
         */
        public static final int DEFAULT_CODE = 0;
        private int expectedCode = DEFAULT_CODE;

        /**
         * Unwraps the reply. Success sends a string to JsonRequest's deliverResponse, which calls
         * the success lambda. Failure goes to deliverError, which calls errorListener.
         */
        protected void handleResponse(String response) {
            long startTime = System.currentTimeMillis();
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            // A null body does not fail. A fixed fallback string is delivered instead, and the
            // success lambda then tries to parse it.
            if (null == response) {
                super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880919l)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            try {
                JSONObject responseJson = new JSONObject(response);
                // optInt yields 0 when the code entry is missing or not numeric. With the default
                // expectedCode of 0, a reply without a code is therefore treated as success.
                int code = responseJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (code == expectedCode) {
                    String data = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // optString returns an empty string for a missing entry. An empty payload, or
                    // one equal to a fixed marker string, is replaced by a fixed fallback string
                    // before delivery.
                    if (data != null && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) && !"".equals(data)) {
                        super.deliverResponse(data);
                    } else {
                        super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    // Mismatch path. With expectedCode 0 and a reply code of 5, the listener gets
                    // a StarbabaServerError carrying code 5 and the reply's message entry, and
                    // never gets a success call.
                    String message = responseJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtil.isLoggingEnabled()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Copies the original stack trace, so the ParseError points at where parsing
                // failed rather than at this line.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880919l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Replaces JsonRequest's JSON content type with a fixed string, so the server is told the
         * body type that matches the encoded payload.
         */
        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String contentType = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880919l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return contentType;
        }

        /**
         * Runs on Volley's network side. The bytes become a String using the platform default
         * charset, and are passed through EncodeUtils.decode only when encrypted is true. The
         * cache headers from the response are kept.
         */
        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            Response<String> result;
            try {
                result = Response.success(
                        encrypted
                                ? EncodeUtils.decode(new String(response.data))
                                : new String(response.data),
                        HttpHeaderParser.parseCacheHeaders(response)
                );
            } catch (Exception e) {
                // A decode failure is returned as a Volley error response, so errorListener
                // receives a ParseError and handleResponse never runs.
                Response<String> errorResult = Response.error(new ParseError(e));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880919l)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return errorResult;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880919l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }

        /**
         * When the stored token is non-empty, returns a single-entry map: one fixed key mapped to
         * the token, possibly trimmed by the constructor. An empty or null token falls back to
         * Volley's default parameters.
         */
        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(extraParams)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraParams);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880919l)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return map;
            }
            Map<String, String> map = super.getParams();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880919l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return map;
        }

        /**
         * Volley hands over the String built by parseNetworkResponse, so the cast holds. Routing
         * through handleResponse means the success listener only ever sees the unwrapped payload.
         */
        @Override
        protected void deliverResponse(Object response) {
            long startTime = System.currentTimeMillis();
            this.handleResponse((String) response);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880919l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builder handed out by newBuilder. Its fields are filled through RequestBuilder2 setters
     * before build is called.
     */
    private static class JsonRequestBuilder extends ApiRequest.RequestBuilder2 {

        protected JsonRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public ApiRequest build() {
            long startTime = System.currentTimeMillis();
            JsonApiRequest request = buildJsonRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880918l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return request;
        }

        /**
         * Validates the builder and constructs the request. Fails fast on bad input, so nothing is
         * sent.
         */
        public JsonApiRequest buildJsonRequest() {
            long startTime = System.currentTimeMillis();
            // Missing parameters default to an empty object, so later code reading params finds {}
            // rather than null.
            if (params == null) {
                params = new JSONObject();
            }
            // A request delegate is required. Without one, building throws
            // IllegalArgumentException, and no JsonApiRequest is created.
            if (null == requestDelegate) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880918l)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw exception;
            }
            JsonApiRequest request = new JsonApiRequest(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880918l)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return request;
        }

    }

    /**
     * Resets expectedCode to 0 after the base constructor runs. Any value set by the base
     * constructor is therefore overwritten, and code 0 marks a successful reply.
     */
    protected JsonApiRequest(ApiRequest.RequestBuilder2<JsonApiRequest, JSONObject> requestBuilder2) {
        super(requestBuilder2);
        expectedCode = EncryptedStringRequest.DEFAULT_CODE;
    }

    /**
     * Each builder shares the queue that NetRequestQueue supplies for the context, rather than
     * creating its own queue.
     */
    public static ApiRequest.RequestBuilder2<JsonApiRequest, JSONObject> newBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        JsonRequestBuilder builder = new JsonRequestBuilder(context, NetRequestQueue.getRequestQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919l)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return builder;
    }

    /**
     * Final success step. When logging is enabled, it first logs the method, url, params, bearer
     * token and response, then forwards the response. If no listener is set, the response is
     * dropped.
     */
    private void deliverResponse(final String bearer, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (LogUtil.isLoggingEnabled()) {
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            String paramsTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.verboseLong(paramsTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != params ? params.toString() : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bearer);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != response ? response.toString() : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Reached with the JSONObject built by the success lambda inside EncryptedStringRequest.
        if (null != responseListener) {
            responseListener.onResponse(response);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919l)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Final failure step, reached from every error route. These are server-code mismatches, parse
     * and decode failures, and Volley's own network errors. It logs the same fields as
     * deliverResponse plus the error message, then forwards the error.
     */
    private void deliverError(String bearerToken, VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (LogUtil.isLoggingEnabled()) {
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            String paramsTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtil.verboseLong(paramsTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != params ? params.toString() : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bearerToken);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != error ? error.getMessage() : ""));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (null != errorListener) {
            errorListener.onErrorResponse(error);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919l)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected Request<?> createRequest(final String bearerToken, JSONObject params) {
        long startTime = System.currentTimeMillis();
        Response.Listener<JSONObject> successListener = (JSONObject response) -> deliverResponse(bearerToken, response);
        Response.ErrorListener errorListener = (VolleyError error) -> deliverError(bearerToken, error);
        Request<String> request = new EncryptedStringRequest(
                method, url, params, bearerToken, encrypted,
                successListener, errorListener, expectedCode);
        if (null != retryPolicy) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Used when no policy was supplied: 10000 ms timeout, 1 retry, backoff multiplier 1.0.
            // Volley adds timeout times multiplier on each retry, so the retry waits 20000 ms. The
            // worst case is therefore about 30 seconds before errorListener is called.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        if (LogUtil.isLoggingEnabled()) {
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // Logs the delegate when one is set. Otherwise it logs this.params, the field, not the
            // params argument that was actually encoded into the body.
            if (requestDelegate != null) {
                LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + requestDelegate.toString());
            } else {
                String paramsTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                LogUtil.verboseLong(paramsTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != this.params ? this.params.toString() : ""));
            }
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bearerToken);
            LogUtil.verboseLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919l)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return request;
    }
}
