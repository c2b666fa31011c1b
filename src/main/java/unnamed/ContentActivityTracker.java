/*
 * Measures how long two content activity types live, from creation to destruction, and reports
 * each duration as an event. The instance has to be registered as Application lifecycle callbacks
 * to receive these calls. The start time is kept per class name and read back on destroy;
 * setConfig supplies one static ContentConfig shared by all instances and attached to every event,
 * so it should be set before the first destroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.act.DPNewsDetailActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

public final class ContentActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by class name, so a second instance of the same class overwrites the first one's start
     * time; entries are left in place after reporting.
     */
    private final Map<String, Long> activityStartTimes = new HashMap<>();
    private static ContentConfig config;

    public static void setConfig(ContentConfig contentConfig) {
        config = contentConfig;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            activityStartTimes.put(activity.getClass().getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            Long enterTime = activityStartTimes.get(activity.getClass().getName());
            // With no recorded start, the duration is the current clock value itself rather than a
            // real lifetime.
            if (enterTime == null) {
                enterTime = 0L;
            }
            long duration = System.currentTimeMillis() - enterTime;
            String eventType = StringDecoder.decode(new byte[]{}, new byte[]{});
            String durationKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            // config is sent as whatever setConfig last stored, null if it was never called.
            SensorDataTracker.createEvent(eventType).setContentConfig(config)
                    .put(durationKey, duration)
                    .send();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

}
