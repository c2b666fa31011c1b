/*
 * Posts the device's black-box fingerprint to the server under this request's function name.
 * Callers create one per context and pass Volley listeners that receive the JSON answer or the
 * error.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the device's risk fingerprint (black box) to the server. */
public class BlackPkgNetController extends BaseRequest {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void request(String blackBox, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // A put failure is only printed; the request still goes out, with an empty body in
            // that case.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blackBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method(1) is Volley's POST.
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .json(body).success(listener).fail(errorListener).method(1).build().request();
    }
}
