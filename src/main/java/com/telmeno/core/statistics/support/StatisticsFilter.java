package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Decides whether a statistics event is held back: accept answers true for one that is dropped (StatReporter2). */
public interface StatisticsFilter {

    boolean accept(String eventName, JSONObject params);
}
