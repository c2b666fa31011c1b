package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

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
    private String distinctId;
    private boolean dataCollectEnabled;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void enableDataCollect() {
        dataCollectEnabled = true;
    }

    public static void startWithConfigOptions(android.content.Context context, SAConfigOptions options) {
        Log.i(TAG, "started for " + options.serverUrl);
    }

    public synchronized void login(String loginId) {
        this.distinctId = loginId;
    }

    public synchronized void logout() {
        this.distinctId = null;
    }

    public synchronized void profileSet(JSONObject properties) {
        Log.i(TAG, "profile_set " + properties);
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        Log.i(TAG, "profile_set_once " + properties);
    }

    public void showUpWebView(android.webkit.WebView webView, boolean isSupportJellyBean) {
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
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
            Log.i(TAG, event.toString());
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
