/*
 * Wraps a single AdRequester behind a lazily created singleton and turns its asynchronous config
 * request into EventBus notifications. requestConfig posts ConfigFetchEvent 1 when it starts, then
 * 2 from the success listener or 3 from the error listener, so subscribers can follow the fetch
 * state. sendReport forwards to the same AdRequester without callbacks. Every method times itself
 * and prints only when the elapsed milliseconds exceed a fixed threshold.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigFetchEvent;
import unnamed.LogUtil;

public class AdRequestManager {
    /**
     * Decoded once at class initialisation and used as the log tag when building the request
     * parameters fails.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static volatile AdRequestManager instance;
    private Context appContext;
    private AdRequester adRequester;

    private AdRequestManager(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        appContext = context.getApplicationContext();
        adRequester = new AdRequester(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AdRequestManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdRequestManager.class) {
                    if (instance == null) {
                        instance = new AdRequestManager(context);
                    }
                }
            }
            return instance;
        } finally {
            // The elapsed time is also reported when creating the instance fails
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1698407880307L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void requestConfig(String apiHost){
        long startTime = System.currentTimeMillis();
        // Posted before the parameters are built, so subscribers see state 1 even when the put
        // below throws.
        EventBus.getDefault().post(new ConfigFetchEvent(1));
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), apiHost);
            // The raw Response.Listener delivers an Object; onResponse casts it to JSONObject,
            // which throws ClassCastException if the requester delivers anything else.
            adRequester.requestConfig(jsonParams, new Response.Listener() {
                // Ignores the response body; only the state 2 event reaches subscribers.
                public void handleSuccess(JSONObject jsonObject) {
                    long startTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ConfigFetchEvent(2));
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1698407880306L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long startTime = System.currentTimeMillis();
                    handleSuccess((JSONObject) response);
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1698407880306L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    long startTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ConfigFetchEvent(3));
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1698407880307L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }catch (JSONException e){
            LogUtil.logException(TAG, e);
            e.printStackTrace();
        }
        // Measures only the synchronous part; the listeners above run later and time themselves
        // separately.
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880307L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void sendReport(String apiUrl, JSONObject params){
        long startTime = System.currentTimeMillis();
        adRequester.sendReport(apiUrl, params);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880307L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
