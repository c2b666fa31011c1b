/*
 * Issues four server calls for the coin feature, each built by requestBuilder with method code 1.
 * sendParams posts user details, fetchInfo and fetchStatus send no body, and postEntries turns a
 * string map into a JSON array. Every URL comes from getNewUrl, which joins the NetConfig host,
 * getFunName and one of the static path constants. The class keeps no per-request state, so
 * results arrive only through the Volley listeners the caller passes in.
 */
package com.telmeno.core.coin.controller;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.NetConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinRequest extends BaseRequest {
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        // getNewUrl calls this for every request, so the same name forms the middle part of all
        // four URLs from this class.
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});;
        // prints the elapsed time once it passes the threshold
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String path) {
        long startTime = System.currentTimeMillis();
        // Callers pass only a path; the host and function name are filled in here, so changing
        // getFunName moves every coin endpoint at once.
        String newUrl = NetConfig.buildUrl(NetConfig.getHost(), getFunName(), path);;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return newUrl;
    }

    /**
     * These four constants are static, so they are decoded when the class is initialised, before
     * any instance method can use them, even though they are declared after the methods.
     */
    private static final String bindPath = StringDecoder.decode(new byte[]{}, new byte[]{});;
    private static final String infoPath = StringDecoder.decode(new byte[]{}, new byte[]{});;
    private static final String statusPath = StringDecoder.decode(new byte[]{}, new byte[]{});;
    private static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});;

    protected CoinRequest(Context context) {
        super(context);
    }

    /**
     * Sends unionid, inviteMd5, nickname and avatar as four fields of one JSON object to the bind
     * path.
     */
    public void sendParams(String unionid, String inviteMd5, String nickname, String avatar, Response.Listener<JSONObject> callback, Response.ErrorListener appErrorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // A put failure is only printed; the request still goes out with the fields added before
        // it.
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), unionid);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), inviteMd5);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder()
                .url(getNewUrl(bindPath))
                .json(object)
                .success(callback)
                .fail(appErrorListener)
                .method(1)
                .build()
                .send();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // Passes null as the body, so only the URL and listeners identify this call; fetchStatus
        // differs from it only in the path.
        requestBuilder()
                .url(getNewUrl(infoPath))
                .json(null)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .send();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void fetchStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        requestBuilder()
                .url(getNewUrl(statusPath))
                .json(null)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .send();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postEntries(
            Map<String, String> entries,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        long startTime = System.currentTimeMillis();
        // Each map entry becomes one object holding the key and value in two fields, in the map's
        // iteration order. For example, a map with two entries yields an array of two objects, and
        // an empty map sends an empty array.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getKey());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        // The array goes through jsonArray rather than json, so this is the only coin request
        // whose body is an array instead of an object.
        requestBuilder()
                .url(getNewUrl(listPath))
                .jsonArray(jsonArray)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .send();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880554L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
