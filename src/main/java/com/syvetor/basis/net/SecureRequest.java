package com.syvetor.basis.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.basis.utils.AppContext;

import org.json.JSONObject;

/** An encoded JSON post to the own server ({@link ServerJsonRequest}: the body and the reply are encoded). */
public final class SecureRequest {
    private SecureRequest() {
    }

    public static Request<String> send(String url, JSONObject body, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(Request.Method.POST, url,
                body == null ? new JSONObject() : body, listener, errorListener);
        return BaseNetClient.getRequestQueue(AppContext.getContext()).add(request);
    }
}
