/*
 * Sends JSON event payloads to a server as POST requests through the shared JsonApiRequest
 * builder. Each URL comes from getUrl, which joins a host chosen by the scene-ad service's net
 * mode, the fixed function name from getFunName, and a path segment given by the caller.
 * sendEventWithType and sendMessage each wrap the caller's JSON string in a new JSONObject next to
 * a type field, build the request and start it with request(). Neither listener acts on the
 * response or the error, and neither public method returns anything, so callers get no word of
 * success or failure.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is what BaseRequest holds; the builders below read the inherited mContext.
 */
public class AdEventReporter extends BaseRequest {
    /**
     * Protected, so only this package or a subclass can create a reporter.
     */
    protected AdEventReporter(Context context) {
        super(context);
    }

    /**
     * Picks between two decoded host strings: a net mode of 0 from the scene-ad service selects
     * the first, and any other value selects the second.
     */
    private String getBaseHost() {
        long startTime = System.currentTimeMillis();
        if (ServiceLocator.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            String host = StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880592L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return host;
        }
        String host = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880592L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }

    /**
     * Returns one fixed decoded string, which becomes the middle segment of every URL this class
     * builds.
     */
    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880592L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    /**
     * The funName parameter is not the value from getFunName: it is passed last to buildUrl, after
     * the host and getFunName(), so it acts as the final path segment.
     */
    @Override
    protected String getUrl(String funName) {
        long startTime = System.currentTimeMillis();
        String url = NetUrlUtils.buildUrl(getBaseHost(), getFunName(), funName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880592L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * eventType is not stored as given; it is first mapped through EventTracker.modeLabel. The
     * json argument is stored as one string value, not parsed, so it reaches the server as escaped
     * text nested inside the outer object.
     */
    public void sendEventWithType(String json, int eventType) {
        long startTime = System.currentTimeMillis();
        JSONObject eventJsonObj = new JSONObject();
        // A JSONException here is only printed, and the request below is still sent with whatever
        // fields were added before the failure.
        try {
            eventJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventTracker.modeLabel(eventType));
            eventJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Method 1 is Volley's POST, so the object built above is sent as the request body.
        JsonApiRequest jsonRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .requestData(eventJsonObj)
                .method(1)
                .success(new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        long startTime = System.currentTimeMillis();
                        handleResponse((JSONObject) response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }).build();
        // request() starts the call and the method returns without waiting for the listeners.
        jsonRequest.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880592L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds and sends the same kind of POST as sendEventWithType, but the type field is the fixed
     * integer 2 instead of a modeLabel result, and the request goes to this method's own path
     * segment.
     */
    public void sendMessage(String json) {
        long startTime = System.currentTimeMillis();
        JSONObject eventJsonObj = new JSONObject();
        try {
            eventJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            eventJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JsonApiRequest jsonRequest = (JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .requestData(eventJsonObj)
                .method(1)
                .success(new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        long startTime = System.currentTimeMillis();
                        handleResponse((JSONObject) response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1698407880592L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }).build();
        jsonRequest.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880592L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
