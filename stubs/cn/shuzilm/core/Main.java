package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core), which no registry serves.
 * It keeps the app id and settings it is given and reaches no server: a query answers no ID (null).
 */
public final class Main {
    private static String appId;
    private static final Map<String, String> config = new HashMap<>();

    private Main() {
    }

    public static synchronized void init(Context context, String id) {
        appId = id;
    }

    public static synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getQueryID(Context context, String id, String channel, int flag, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
