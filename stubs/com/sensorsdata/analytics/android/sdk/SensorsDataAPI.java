package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the Sensors Analytics SDK's SensorsDataAPI (com.sensorsdata.analytics.android:SensorsAnalyticsSDK is
 * served by no registry here). Only the members the project calls. Events are not sent anywhere: each tracked event,
 * merged with the super properties and the distinct id, is written to Logcat.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private String distinctId;
    private String loginId;
    private boolean dataCollectEnabled;
    private SAConfigOptions options;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        Log.i(TAG, "started, server " + options.serverUrl);
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        loginId = null;
    }

    /** Sets the user's profile properties. */
    public synchronized void profileSet(JSONObject properties) {
        putProfile(properties, false);
    }

    /** Sets only the profile properties not set yet. */
    public synchronized void profileSetOnce(JSONObject properties) {
        putProfile(properties, true);
    }

    private void putProfile(JSONObject properties, boolean once) {
        if (properties == null) {
            return;
        }
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!once || !profile.has(key)) {
                    profile.put(key, properties.get(key));
                }
            }
            Log.i(TAG, "profile " + profile);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    /** The SDK would bridge the page's JS SDK to this one; the stand-in has nothing to bridge to. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
        Log.i(TAG, "showUpWebView " + webView);
    }

    public void enableDataCollect() {
        dataCollectEnabled = true;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject all = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    all.put(key, properties.get(key));
                }
            }
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("distinct_id", loginId != null ? loginId : distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
            Log.i(TAG, event.toString());
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
