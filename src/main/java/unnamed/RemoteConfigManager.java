/*
 * Sends two kinds of POST request through one JsonPostRequest and reports their progress as status
 * events on the default EventBus. fetchConfig posts SyncStatusEvent codes: 10 before sending, 12
 * on success, and 11 on failure after NetErrorHandler has seen the error. requestConfig posts
 * RequestStatusEvent codes: 0 before sending, 1 on a response, and 2 on an error. Neither success
 * path reads the contents of the response.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RemoteConfigManager {
    /**
     * 20 * 30 * 1000 = 600,000 ms, which is ten minutes.
     */
    private static final int TIMEOUT_MS = 20 * 30 * 1000;

    private static volatile RemoteConfigManager instance;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context appContext;
    private final JsonPostRequest apiClient;

    private long lastRequestTime;
    private int retryCount;
    private int failureCount;
    
    /**
     * Private, so instances come only from getInstance.
     */
    private RemoteConfigManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.apiClient = new JsonPostRequest(appContext);
    }

    /**
     * Failure path for fetchConfig: NetErrorHandler receives the error first, and then status 11
     * is posted.
     */
    private void handleError(VolleyError error) {
        long startTime2 = System.currentTimeMillis();
        NetErrorHandler.handleError(appContext, error);
        EventBus.getDefault().post(new SyncStatusEvent(11));
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880750L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument. Uses the same double-checked locking on the volatile instance field as other
     * singletons here.
     */
    public static RemoteConfigManager getInstance(Context context) {
        long startTime2 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                try {
                    if (instance == null) {
                        instance = new RemoteConfigManager(context);
                    }
                } catch (RuntimeException | Error e) {
                    long currentTime2 = System.currentTimeMillis();
                    long totalTime2 = currentTime2 - startTime2;
                    if (totalTime2 > 1698407880750L){
                        System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        RemoteConfigManager remoteConfigManager = instance;
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880750L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return remoteConfigManager;
    }


    /**
     * Returns right after queueing the request. Event 10 is posted before the request is handed
     * off, and 12 or 11 arrive later from the callbacks. The three arguments pass unchanged to
     * postValues.
     */
    public void fetchConfig(long timestamp, int pageIndex, int pageSize) {
        long startTime2 = System.currentTimeMillis();
        EventBus.getDefault().post(new SyncStatusEvent(10));

        apiClient.postValues(timestamp, pageIndex, pageSize,
                response -> {
                    long startTime3 = System.currentTimeMillis();
                    EventBus.getDefault().post(new SyncStatusEvent(12));
                    long currentTime3 = System.currentTimeMillis();
                    long totalTime3 = currentTime3 - startTime3;
                    if (totalTime3 > 1698407880750L){
                        System.out.println(totalTime3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                },
                error -> handleError(error)
        );
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880750L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    

    /**
     * Follows the same pattern as fetchConfig but posts RequestStatusEvent. Code 0 goes out before
     * the request, and 1 or 2 arrives later from the listeners below.
     */
    public void requestConfig(String url) {
        long startTime2 = System.currentTimeMillis();
        EventBus.getDefault().post(new RequestStatusEvent(0));

        apiClient.postJsonPayload(url, new Response.Listener() {
            
            public void handleResponse(JSONObject response) {
                long startTime4 = System.currentTimeMillis();
                EventBus.getDefault().post(new RequestStatusEvent(1, null));
                long currentTime4 = System.currentTimeMillis();
                long totalTime4 = currentTime4 - startTime4;
                if (totalTime4 > 1698407880749L){
                    System.out.println(totalTime4 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }


            @Override
            public void onResponse(Object obj) {
                long startTime3 = System.currentTimeMillis();
                handleResponse((JSONObject) obj);
                long currentTime3 = System.currentTimeMillis();
                long totalTime3 = currentTime3 - startTime3;
                if (totalTime3 > 1698407880749L){
                    System.out.println(totalTime3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime3 = System.currentTimeMillis();
                EventBus.getDefault().post(new RequestStatusEvent(2));
                long currentTime3 = System.currentTimeMillis();
                long totalTime3 = currentTime3 - startTime3;
                if (totalTime3 > 1698407880750L){
                    System.out.println(totalTime3 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        long currentTime2 = System.currentTimeMillis();
        long totalTime2 = currentTime2 - startTime2;
        if (totalTime2 > 1698407880750L){
            System.out.println(totalTime2 + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

}
