/*
 * Keeps a single instance that sends each tracked ad name to the host's scene-ad service and,
 * separately, counts in memory how often each ad name was recorded. track and record do not call
 * each other, so a caller that wants both must call both.
 */
package com.telmeno.core.statistics;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Ad actions: each goes to the host's event tracking, and is counted per ad for this run. */
public final class ActionTracker {

    private static final ActionTracker INSTANCE = new ActionTracker();

    /**
     * Counts live only in memory and start from zero in each process; merge on the concurrent map
     * keeps parallel increments from being lost.
     */
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private ActionTracker() {
    }

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    public void track(String adName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.getService(IModuleSceneAdService.class)
                .trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
    }

    public void record(String adName) {
        if (adName != null) {
            // merge stores 1 on the first record and adds 1 after that, so three calls for one
            // name leave 3. A null name is never counted, and getCount returns 0 for it and for
            // names never recorded.
            counts.merge(adName, 1, Integer::sum);
        }
    }

    public int getCount(String adName) {
        Integer count = adName == null ? null : counts.get(adName);
        return count == null ? 0 : count;
    }
}
