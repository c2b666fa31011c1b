package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** An {@link EventFilter} given as the events to drop. */
public interface EventUploadFilter extends EventFilter {

    boolean shouldDropEvent(String eventName, JSONObject properties);

    @Override
    default boolean accept(String eventName, JSONObject params) {
        return shouldDropEvent(eventName, params);
    }
}
