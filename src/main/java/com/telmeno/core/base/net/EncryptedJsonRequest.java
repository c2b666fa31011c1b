/*
 * Volley JSON request that encrypts the body built by BaseJsonRequest with FileStore.encrypt
 * before it is sent. It also adds one extra header to the parent's headers. Both constructors pass
 * every argument unchanged to BaseJsonRequest, and the second also passes a retry count.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.FileStore;

import java.util.Map;

import org.json.JSONObject;

public class EncryptedJsonRequest extends BaseJsonRequest {

    public EncryptedJsonRequest(int method, String url, JSONObject jsonRequest,
                                String encyptKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, encyptKey, listener, errorListener);
    }

    public EncryptedJsonRequest(int method, String url, JSONObject jsonRequest,
                                String encyptKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int retryCount) {
        super(method, url, jsonRequest, encyptKey, listener, errorListener, retryCount);
    }

    @Override
    public byte[] getBody() {
        long startTime = System.currentTimeMillis();
        // The parent builds the bytes from the JSON request object. Because super.getBody is
        // called on each invocation, every call encrypts the body again.
        byte[] result = FileStore.encrypt(super.getBody());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        long startTime = System.currentTimeMillis();
        // The parent's map is changed in place, so it must be mutable or put will throw.
        Map<String, String> headers = super.getHeaders();
        // Adds a header whose name and value come from StringDecoder. If the parent already set an
        // entry with the same name, this replaces it.
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880919L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return headers;
    }
}
