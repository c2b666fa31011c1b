/*
 * Passes SDK statistics events to the app's statistics provider, but only when the event name is
 * in EVENTS; all other events are dropped without a trace.
 */
package com.syvetor.syhsdk;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AdStatistics implements IThirdPartyStatistics {
    @Override
    public void execUpload(Context context, String eventName, JSONObject jsonObject) {
        if (EVENTS.contains(eventName)) {
            ComponentManager.Companion.getInstance().getStatisticsProvider().uploadEvent(eventName, jsonObject);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, so the set of forwarded event names can't change at
     * runtime.
     */
    private static final List<String> EVENTS = Arrays.asList(new String[]{});
}
