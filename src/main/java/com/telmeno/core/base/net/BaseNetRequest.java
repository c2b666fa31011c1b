package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Response;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a request built by {@link NetRequest.Builder} holds: url, method, body, listeners, retries; and
 * the common params it sends ({@link #getJsonText}) and its body with them ({@link #getJsonObject}).
 */
public abstract class BaseNetRequest {

    /** the server's code of success in the answer's envelope */
    public static final int SUCCESS_CODE = 0;

    protected final Context context;
    protected String url;
    protected int method;
    protected JSONObject json;
    protected JSONArray jsonArray;
    protected int retries;
    protected int successCode = SUCCESS_CODE;
    protected Response.Listener<JSONObject> successListener;
    protected Response.ErrorListener errorListener;

    protected BaseNetRequest(NetRequest.Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.method = builder.method;
        this.json = builder.json;
        this.jsonArray = builder.jsonArray;
        this.retries = builder.retries;
        this.successListener = builder.listener;
        this.errorListener = builder.errorListener;
    }

    /**
     * The common signed params as JSON text.
     *
     * @param upperCase with the keys in upper case
     */
    public String getJsonText(boolean upperCase) throws JSONException {
        JSONObject common = NetConfig.getCommonParams(context);
        if (!upperCase) {
            return common.toString();
        }
        JSONObject upper = new JSONObject();
        Iterator<String> keys = common.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            upper.put(key.toUpperCase(Locale.ROOT), common.get(key));
        }
        return upper.toString();
    }

    /** the body: the JSON given (or the array under {@link NetConfig#KEY_DATA}), with the common params */
    public JSONObject getJsonObject() {
        JSONObject body = json;
        if (body == null) {
            body = new JSONObject();
            if (jsonArray != null) {
                try {
                    body.put(NetConfig.KEY_DATA, jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return NetConfig.prepareRequestParams(body);
    }
}
