package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** The host's own statistics, which the SDK's events are also given to. */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject jsonObject);
}
