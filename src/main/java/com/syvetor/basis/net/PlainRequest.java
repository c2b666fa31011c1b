package com.syvetor.basis.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.basis.utils.AppContext;

import org.json.JSONObject;

/** A plain JSON post to the own server: the body goes as it is, the reply is read as JSON. */
public final class PlainRequest {
    private PlainRequest() {
    }

    public static Request<JSONObject> send(String url, JSONObject body, Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener);
        return BaseNetClient.getRequestQueue(AppContext.getContext()).add(request);
    }
}
