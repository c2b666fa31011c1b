package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Decides whether a statistics event goes out. */
public interface StatisticsFilter {

    boolean accept(String eventName, JSONObject params);
}
