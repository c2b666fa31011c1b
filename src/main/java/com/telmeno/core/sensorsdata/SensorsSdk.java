/*
 * Sends Sensors tracking events and user-profile writes as JSON POSTs through the shared request
 * base. track fires and forgets, while the two profile calls pass the caller's Volley listeners. A
 * lazily created single instance, bound to the application context, does the sending, and
 * buildBody shapes each payload.
 */
package com.telmeno.core.sensorsdata;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends Sensors events and profile writes to the SDK's data server. */
public final class SensorsSdk extends BaseRequest {

    /**
     * Volatile, so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile SensorsSdk instance;

    private SensorsSdk(Context context) {
        super(context);
    }

    public static SensorsSdk getInstance() {
        if (instance == null) {
            synchronized (SensorsSdk.class) {
                if (instance == null) {
                    // The first call needs the scene ad service to be registered, since the
                    // application context comes from it.
                    instance = new SensorsSdk(
                            ServiceLocator.getService(IModuleSceneAdService.class).getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void track(String eventName, JSONObject properties) {
        // Events get no listeners, so the answer and any error are dropped.
        send(EventType.TRACK, eventName, properties, null, null);
    }

    public void profileSet(JSONObject properties, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        send(EventType.PROFILE_SET, null, properties, listener, errorListener);
    }

    public void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        send(EventType.PROFILE_SET_ONCE, null, properties, listener, errorListener);
    }

    /** the request body: the call's type, the event's name and its properties */
    static JSONObject buildBody(EventType type, String eventName, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            // The type goes in by its enum name, e.g. PROFILE_SET_ONCE. The event name key is left
            // out for profile writes, which pass null.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type.name());
            if (eventName != null) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            }
            // A null properties object becomes an empty one, so the key is still present. The
            // timestamp is the build time in milliseconds.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), properties == null ? new JSONObject() : properties);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private void send(EventType type, String eventName, JSONObject properties,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // method(1) is Volley's POST, and the body is built fresh for each send.
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .json(buildBody(type, eventName, properties))
                .success(listener).fail(errorListener).method(1).build().request();
    }
}
