/*
 * A Runnable that sends one tracking event through the SensorsEventTracker singleton, with the
 * event time and count given to its constructor as properties. run sends the event only when the
 * time is not negative. Both values are final, so a task always reports the same pair no matter
 * how often it runs.
 */
package com.telmeno.core.common;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.sensorsdata.SensorsEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

public class ReportTask implements Runnable {

    private final long eventTime;
    private final int eventCount;

    public ReportTask(long eventTime, int eventCount) {
        this.eventTime = eventTime;
        this.eventCount = eventCount;
    }

    private void sendEvent() {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventTime);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventCount);
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + eventTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventCount);
            // Tracking runs only after both properties were put; if building the JSON throws, the
            // stack trace is printed and no event is sent.
            SensorsEventTracker.getInstance().trackEventWithProperties(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880557L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // A negative eventTime makes the task do nothing, so callers can use it to skip reporting.
        if (eventTime >= 0) {
            sendEvent();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880557L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
