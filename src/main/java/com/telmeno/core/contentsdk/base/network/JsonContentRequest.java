/*
 * Sends one JSON POST through the shared OkHttp client and reports the outcome through the
 * listeners inherited from BaseNetRequest. The caller sets the success and error listeners, then
 * calls send. send builds the request: the body comes from getJsonObject, and one header carries
 * the text from getJsonText with the builder's extra params merged in. The reply is parsed on
 * OkHttp's callback thread. A matching code passes the data object to the success listener. Any
 * other code, a missing body, bad JSON or a transport failure goes through deliverError as a
 * VolleyError. cancel stops the call and drops both listeners, so results that arrive late go
 * nowhere.
 */
package com.telmeno.core.contentsdk.base.network;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.ByteUtils;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonContentRequest extends BaseNetRequest {

    /**
     * Kept so getJsonText can read extraParams from the builder each time it is called.
     */
    private RequestBuilder2 source;

    /**
     * Set by send just before enqueueing and cleared by cancel; null before send.
     */
    private Call call;

    JsonContentRequest(RequestBuilder2 builder) {
        super(builder.delegate);
        source = builder;
    }

    /**
     * Keys from the request's own JSON win over extra params. For example, text {"a":1} with
     * extraParams {a:"x", b:"y"} gives {"a":1,"b":"y"}. Empty text or a null map returns the text
     * unchanged.
     */
    @Override
    public String getJsonText(boolean upperCase) throws JSONException {
        long startTime = System.currentTimeMillis();
        String text = super.getJsonText(upperCase);
        Map<String, String> extraParams = source.extraParams;

        // add extra params
        if (!TextUtils.isEmpty(text) && extraParams != null) {
            // Throws JSONException if the text is not a JSON object, which buildHeaders catches
            // and logs.
            JSONObject obj = new JSONObject(text);
            for (String key : extraParams.keySet()) {
                if (!obj.has(key)) {
                    obj.put(key, extraParams.get(key));
                }
            }
            String result = obj.toString();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886590L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    @Override
    public JSONObject getJsonObject() {
        long startTime = System.currentTimeMillis();
        JSONObject object = super.getJsonObject();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    /**
     * Assigns the inherited field; both listeners must be set before send, since callbacks read
     * them when results arrive.
     */
    void setErrorListener(com.android.volley.Response.ErrorListener listener) {
        long startTime = System.currentTimeMillis();
        errorListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void setSuccessListener(com.android.volley.Response.Listener<JSONObject> listener) {
        long startTime = System.currentTimeMillis();
        successListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Safe to call before send or more than once; each step checks for null first.
     */
    public final void cancel() {
        long startTime = System.currentTimeMillis();
        if (call != null && !call.isCanceled()) {
            call.cancel();
            call = null;
        }
        // With the listeners cleared, a late onFailure reaches deliverError, finds no listener and
        // returns without reporting anything.
        errorListener = null;
        successListener = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns right after enqueueing; the result comes back later through the listeners on
     * OkHttp's dispatcher thread, not on the caller's thread.
     */
    public final void send() {
        long startTime = System.currentTimeMillis();
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            // OkHttp throws on a url or header it cannot take: the fault goes to the error listener like the others
            deliverError(e);
            return;
        }
        // Stored before enqueue so a cancel that comes during or after send can reach the running
        // call.
        call = HttpClientHolder.getClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                long startTime = System.currentTimeMillis();
                deliverError(e);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407886589L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long startTime = System.currentTimeMillis();
                // A cancelled call that still produced a response is dropped without parsing, so
                // no listener fires.
                if (call.isCanceled()) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407886589L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                parseResponse(response);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407886589L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a POST to the inherited url; headers() replaces the builder's entire header set with
     * the one from buildHeaders.
     */
    private Request buildRequest() {
        long startTime = System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(url)
                .post(buildBody())
                .headers(buildHeaders()).build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    /**
     * The body text is getJsonObject's result serialised as a string; the media type string comes
     * from StringDecoder.
     */
    private RequestBody buildBody() {
        long startTime = System.currentTimeMillis();
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})),
                getJsonObject().toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return body;
    }

    /**
     * The header value is the merged JSON text from getJsonText(false). If that throws
     * JSONException, the error is logged and the request goes out with no headers rather than
     * failing.
     */
    private Headers buildHeaders() {
        long startTime = System.currentTimeMillis();
        Headers headers = null;

        String json = null;

        try {
            json = getJsonText(false);
        } catch (JSONException e) {
            ContentSdkLogger.logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        if (json != null && !json.isEmpty()) {
            headers = new Headers.Builder()
                    .addUnsafeNonAscii(StringDecoder.decode(new byte[]{}, new byte[]{}), json).build();
        } else {
            headers = Headers.of();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return headers;
    }

    /**
     * Turns the raw HTTP reply into exactly one listener call at most: success data, a server
     * error, or a parse or transport fault.
     */
    private void parseResponse(Response response) throws IOException {
        long startTime = System.currentTimeMillis();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            deliverError(new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{})));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886590L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // bytes() reads the whole body into memory; an IOException here propagates out of
        // onResponse.
        String body = ByteUtils.bytesToString(responseBody.bytes());
        try {
            JSONObject result = new JSONObject(body);
            // optInt yields 0 when the field is missing or not numeric. So if successCode is 0, a
            // reply without the field counts as success.
            int code = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (code == successCode) {
                // optJSONObject returns null when the field is missing or not an object, so the
                // success listener may receive null.
                JSONObject data = result.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reading the field once into a local means a cancel on another thread, which
                // nulls the field, cannot cause a NullPointerException between the check and the
                // call.
                com.android.volley.Response.Listener<JSONObject> listener = successListener;
                if (listener != null) {
                    listener.onResponse(data);
                }
            } else {
                String message = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A well-formed reply with any other code becomes a StarbabaServerError carrying
                // that code and the reply's message field.
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(message);
                deliverError(error);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is reported to the error listener instead of being
            // thrown.
            deliverError(e);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Common exit for every failure path; it does nothing when no error listener is set, for
     * example after cancel.
     */
    private void deliverError(Exception e) {
        long startTime = System.currentTimeMillis();
        com.android.volley.Response.ErrorListener listener = errorListener;
        if (listener == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886590L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // If the helper returns null for this exception, the error is silently dropped.
        VolleyError volleyError = NetworkErrorHelper.toVolleyError(e);
        if (volleyError != null) {
            listener.onErrorResponse(volleyError);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886590L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
