package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

import org.json.JSONObject;

import unnamed.DelayedEventReporter;
import unnamed.EventReporter;
import unnamed.ReporterConfig;

/**
 * Reports statistics events through the local cache: events are cached and uploaded in batches by a
 * {@link DelayedEventReporter}; each batch is posted here, and the server's answer (the ids it took)
 * goes back to the cache, which marks those events uploaded.
 */
public class StatCacheNetController extends BaseRequest implements EventReporter, ReporterConfig {

    private final DelayedEventReporter cache;

    public StatCacheNetController(Context context) {
        super(context);
        cache = new DelayedEventReporter(this);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void report(String eventName, JSONObject params) {
        cache.report(eventName, params);
    }

    @Override
    public void flush() {
        cache.flush();
    }

    /** posts one batch; the answer marks the batch's events uploaded */
    @Override
    public void upload(JSONObject events) {
        requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .json(events)
                .success(cache::enqueue)
                .method(1)
                .build()
                .request();
    }
}
