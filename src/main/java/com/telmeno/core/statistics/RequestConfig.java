package com.telmeno.core.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.net.NetRequestQueue;

import org.json.JSONObject;

import unnamed.StatReporter2;

/** Where the statistics reporter's events go: the cached reporter, and tracking urls hit as GETs. */
public class RequestConfig {

    private final Context context;

    public RequestConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public void dispatch(String eventName, JSONObject params) {
        StatReporter2.getInstance(context).report(eventName, params);
    }

    /** calls a tracking url */
    public void recordUrl(String url) {
        NetRequestQueue.getRequestQueue(context).add(new StringRequest(Request.Method.GET, url, null, null));
    }
}
