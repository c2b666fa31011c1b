/*
 * Activates the device with the server and shares the answer among all callers. The first activate
 * call starts one POST, and calls that arrive while it is in flight are queued; the answer or the
 * failure then settles every queued callback. The parsed answer sits in a static field that
 * getInfo and isAdBlocked read. After each answer the Sensors tracker is initialized, and report
 * sends ad counters through the same request class.
 */
package com.telmeno.core.deviceActivate;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.common.DeviceConfigParser;
import com.telmeno.core.deviceActivate.operation.ActivateCallback;
import com.telmeno.core.sensorsdata.SensorsEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activates the device with the server once per run. While the answer is pending, Sensors events are
 * held back; when it comes, the held events go out (if the device is activated).
 */
public class DeviceActivationManager {

    private static final DeviceActivationManager INSTANCE = new DeviceActivationManager();

    /**
     * Static and volatile, so every instance sees one answer. It stays null after a failed
     * request, so the next activate call tries again.
     */
    private static volatile DeviceActivationInfo info;
    private volatile boolean pending;
    /**
     * Callbacks queued until the answer comes. The list is also the lock guarding info, pending
     * and itself.
     */
    private final List<ActivateCallback> waiting = new ArrayList<>();

    protected DeviceActivationManager() {
    }

    public static DeviceActivationManager getInstance() {
        return INSTANCE;
    }

    /** the last answer, or the default (activated) before there is one */
    public static DeviceActivationInfo getInfo() {
        DeviceActivationInfo current = info;
        // With no answer yet, or after a failed request, a fresh default instance is built on each
        // call rather than stored.
        return current != null ? current : new DeviceActivationInfo();
    }

    public boolean isActivationPending() {
        return pending;
    }

    /** the server flagged the device: no ads for it */
    public boolean isAdBlocked() {
        DeviceActivationInfo current = info;
        // False before any answer, so ads are not blocked while activation is pending or after a
        // failure.
        return current != null && current.flagged;
    }

    public void activate() {
        activate(null);
    }

    /** asks the server once; later calls get the stored answer */
    public void activate(ActivateCallback callback) {
        synchronized (waiting) {
            // Once an answer is stored, the caller gets it at once and no request is sent; the
            // flag passed is the inverse of isActivated.
            if (info != null) {
                if (callback != null) {
                    callback.onResult(!info.isActivated());
                }
                return;
            }
            if (callback != null) {
                waiting.add(callback);
            }
            // A request is already in flight, so the callback only joins the queue and concurrent
            // callers share one POST.
            if (pending) {
                return;
            }
            // Pending is set inside the lock, but the request is sent outside it, so the network
            // call never holds the lock.
            pending = true;
        }
        Context context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
        // Success and error both end in onAnswer; the error path passes null, which the handler
        // treats as failure.
        new ActivateRequest(context).post(new JSONObject(), this::onAnswer, error -> onAnswer(null));
    }

    private void onAnswer(JSONObject response) {
        List<ActivateCallback> callbacks;
        synchronized (waiting) {
            // A null response leaves info as it was, so after a failure the manager is still
            // unanswered and can retry.
            if (response != null) {
                info = DeviceConfigParser.parseConfig(response);
            }
            pending = false;
            // The queue is copied and cleared under the lock, and callbacks run after the lock is
            // released; calls arriving from now on start with an empty queue.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Runs on success and failure alike; after a failure getInfo gives the default, so the
        // flag comes from that.
        SensorsEventTracker.getInstance().initialize(!getInfo().isActivated());
        for (ActivateCallback callback : callbacks) {
            if (response == null) {
                callback.onFailure();
            } else {
                // Info was set above for this non-null response, so it can be read here without
                // the lock.
                callback.onResult(!info.isActivated());
            }
        }
    }

    /** reports an ad counter of the activated device */
    public void report(String id, String counterInfo) {
        // The id and the counter info go under two keys. A put failure is only printed, and the
        // request still goes out with whatever was added.
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), counterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
        new ActivateRequest(context).report(body);
    }

    /**
     * Both calls are POSTs (Volley method 1) to URLs built from this request's function name. post
     * wires the caller's listeners, while report passes none, so its answer and errors are
     * dropped.
     */
    private static final class ActivateRequest extends BaseRequest {

        ActivateRequest(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        void post(JSONObject body, com.android.volley.Response.Listener<JSONObject> listener,
                  com.android.volley.Response.ErrorListener errorListener) {
            requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .json(body).success(listener).fail(errorListener).method(1).build().request();
        }

        void report(JSONObject body) {
            requestBuilder().url(getUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .json(body).method(1).build().request();
        }
    }
}
