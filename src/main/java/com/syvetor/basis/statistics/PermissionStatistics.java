/*
 * Collects the permission screen's outcome in three static flags, which the screen sets as it
 * goes. Two events are sent through the component manager's statistics provider: one when the
 * screen is shown, with an empty body, and one carrying the three flags. The setters and the read
 * in reportPermissionResult share the class lock, so the result event sees one consistent set of
 * values.
 */
package com.syvetor.basis.statistics;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of the permission statement screen: whether it was shown, and which permissions the user
 * granted by the time the screen finished.
 */
public final class PermissionStatistics {
    public static final String EVENT_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EVENT_RESULT = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static boolean storageGranted;
    private static boolean phoneStateGranted;
    private static boolean finishing;

    private PermissionStatistics() {
    }

    public static synchronized void setStorageGranted(boolean granted) {
        storageGranted = granted;
    }

    public static synchronized void setPhoneStateGranted(boolean granted) {
        phoneStateGranted = granted;
    }

    public static synchronized void setFinishing(boolean value) {
        finishing = value;
    }

    public static void reportPermissionShown() {
        upload(EVENT_SHOWN, new JSONObject());
    }

    public static void reportPermissionResult() {
        JSONObject json = new JSONObject();
        // Locks the same monitor as the static synchronized setters, so the three flags are read
        // together. The upload runs only after the lock is released.
        synchronized (PermissionStatistics.class) {
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), storageGranted);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneStateGranted);
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), finishing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        upload(EVENT_RESULT, json);
    }

    private static void upload(String event, JSONObject json) {
        ComponentManager.Companion.getInstance().getStatisticsProvider().uploadEvent(event, json);
    }
}
