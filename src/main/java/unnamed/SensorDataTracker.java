/*
 * Builds analytics events as JSON property sets and hands them to one of two reporting back ends.
 * createEvent returns an EventBuilder whose constructor first lets ReportBuilder add device
 * properties. put, setContentConfig and setSceneConfig then add more properties and return the
 * same builder, so calls can be chained. send passes the event through reportEvent to a tracker
 * that is fetched once and kept in a static field shared by all builders. sendEvent instead passes
 * it to StatisticsReporter and does not use that field.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.JsonFormatter;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.statistics.StatisticsReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorDataTracker {
    private static final String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Holds the tracker singleton once reportEvent has fetched it; it stays null until the first
     * send, and a failed fetch leaves it null.
     */
    private static com.telmeno.core.sensorsdata.SensorsEventTracker tracker;

    /**
     * Every builder returned here already carries the device properties, because the EventBuilder
     * constructor adds them.
     */
    public static EventBuilder createEvent(String action) {
        long startTime = System.currentTimeMillis();
        EventBuilder result = new EventBuilder(action);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the tracker is cached;
     * the inner test stops two threads that both saw null from fetching the instance twice. A
     * Throwable from getInstance is rethrown, so the field stays null and the next call tries
     * again.
     */
    private static void reportEvent(String action, JSONObject params) {
        long startTime = System.currentTimeMillis();
        if (tracker == null) {
            synchronized (SensorDataTracker.class) {
                try {
                    if (tracker == null) {
                        tracker = com.telmeno.core.sensorsdata.SensorsEventTracker.getInstance();
                    }
                } catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407886593L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        // Hands over the builder's own properties object, so anything added to the builder after
        // sending is not part of this call.
        tracker.trackEventWithProperties(action, params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Collects one event's name and properties; put, the two config setters and ReportBuilder all
     * write into the same JSONObject.
     */
    public static class EventBuilder {
        private final org.json.JSONObject properties;
        private final java.lang.String eventName;

        EventBuilder(String eventName) {
            this.eventName = eventName;
            this.properties = new org.json.JSONObject();
            // The properties field is assigned before this builder is handed to the helper, so the
            // helper already finds an initialised properties object.
            ReportBuilder.addDeviceParams(this);
        }

        /**
         * An empty or null name, or a null value, leaves the builder unchanged, so callers can
         * pass optional values without checking them first. A repeated name replaces the earlier
         * value.
         */
        public EventBuilder put(@NonNull String name, @Nullable Object value) {
            long startTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(name) || value == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407886593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return this;
            }
            try {
                properties.put(name, value);
            } catch (JSONException e) {
                ContentSdkLogger.logThrowable(e);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return this;
        }

        /**
         * A null config is a no-op; otherwise ReportBuilder copies the config's fields into this
         * event's properties.
         */
        public EventBuilder setContentConfig(@Nullable ContentConfig contentConfig) {
            long startTime = System.currentTimeMillis();
            if (contentConfig == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407886593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return this;
            }
            ReportBuilder.addContentParams(this, contentConfig);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return this;
        }

        /**
         * Behaves like setContentConfig, but takes the scene fields from
         * ReportBuilder.addSceneParams.
         */
        public EventBuilder setSceneConfig(@Nullable SceneConfig sceneConfig) {
            long startTime = System.currentTimeMillis();
            if (sceneConfig == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407886593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return this;
            }
            ReportBuilder.addSceneParams(this, sceneConfig);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return this;
        }

        /**
         * The debug message is built only when logging is enabled, and JsonFormatter formats the
         * whole string. Logging only reads the properties, so what reportEvent sends is the same
         * either way.
         */
        public void send() {
            long startTime = System.currentTimeMillis();
            if (ContentSdkLogger.isEnabled()) {
                String sb = StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + eventName + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + properties.toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                ContentSdkLogger.logDebugTagged(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        JsonFormatter.formatJson(sb));
            }
            reportEvent(eventName, properties);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        public void sendEvent() {
            long startTime = System.currentTimeMillis();
            if (ContentSdkLogger.isEnabled()) {
                String sb = StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + eventName + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + properties.toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                ContentSdkLogger.logDebugTagged(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        JsonFormatter.formatJson(sb));
            }
            // Gets the reporter through the context stored in AdCoreConfig, so that context has to
            // be set before sendEvent is called.
            StatisticsReporter.getInstance(AdCoreConfig.getContext()).send(eventName, properties);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886593L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
