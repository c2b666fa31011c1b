/*
 * Sends a JSON body and parses the reply as a single JSON object with Volley. The body is turned
 * into text once in the constructor, and the optional retry count installs a 10-second
 * DefaultRetryPolicy. getHeaders returns a mutable copy, so subclasses can add entries to it.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A JSON-in, JSON-out Volley request whose headers subclasses may add to. */
public class BaseJsonRequest extends JsonRequest<JSONObject> {

    /** the key the body is encrypted with */
    protected final String encryptKey;

    public BaseJsonRequest(int method, String url, JSONObject jsonRequest, String encryptKey,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body is sent as no body at all, not as the text "null".
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
        this.encryptKey = encryptKey;
    }

    public BaseJsonRequest(int method, String url, JSONObject jsonRequest, String encryptKey,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                           int retryCount) {
        this(method, url, jsonRequest, encryptKey, listener, errorListener);
        // This overrides whatever retry policy the shorter constructor left in place.
        setRetryPolicy(new DefaultRetryPolicy(10000, retryCount, 1.0F));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's default header map is an empty immutable map, so this copy is what lets a
        // subclass's override put entries into it.
        return new HashMap<>(super.getHeaders());
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The text is decoded with the charset from Content-Type, or UTF-8 if none is given.
            // Any failure, including a reply that is a JSON array rather than an object, becomes a
            // ParseError for the error listener.
            String text = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
