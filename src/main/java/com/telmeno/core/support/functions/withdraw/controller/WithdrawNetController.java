/*
 * Sends the withdraw function's requests. Each public call builds a JSON body through body, adds
 * fields where needed, and posts it through post to a path under this function's url. The server's
 * JSON answer or the Volley error goes to the caller's listeners.
 */
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** The withdraw server function: withdraw coins, and the withdraw options. */
public class WithdrawNetController extends BaseRequest {

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The value 1 matches Volley's Request.Method.POST.
        requestBuilder().url(getUrl(path)).json(body).success(listener).fail(errorListener).method(1)
                .build().request();
    }

    private static JSONObject body(String type, String coin) {
        JSONObject body = new JSONObject();
        try {
            // A JSONException is only logged, and whatever was put before it is still sent.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            // A null coin leaves the coin key out entirely, which is how the two list queries
            // build a body holding the type alone.
            if (coin != null) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), coin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void withdraw(String type, String coin, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body(type, coin), listener, errorListener);
    }

    /** withdraws to the account of the given login type (WeChat or Alipay) */
    public void withdrawWithType(int loginType, String type, String coin, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        // Reuses the same type and coin body and adds the login type as an int, so this body holds
        // everything withdraw sends plus one field.
        JSONObject body = body(type, coin);
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body, listener, errorListener);
    }

    public void getWithdrawArray(String type, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body(type, null), listener, errorListener);
    }

    public void getWithdrawList(String type, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        // Both list calls send the same type-only body and differ only in path.
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body(type, null), listener, errorListener);
    }
}
