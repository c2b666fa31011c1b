/*
 * Builds and queues a JSON network request that reports one test match record, using a single
 * shared client bound to the application context. getInstance creates that client lazily and
 * returns the same instance on every later call. sendSignedRequest builds the URL and the base
 * parameters, adds the record's match flag, owner and test name, and then wraps the body. It hands
 * the request to AdTaskRunner and returns a NetResponse around it, while the outcome arrives
 * separately through the Volley listeners.
 */
package unnamed;

import org.json.JSONObject;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;

public class ApiRequester extends BaseNetClient {

    /**
     * Declared volatile so that the double-checked locking in getInstance never lets another
     * thread see a partly constructed client.
     */
    private static volatile ApiRequester instance;

    /**
     * The first null check skips locking once the client exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating a client.
     */
    public static ApiRequester getInstance() {
        if (instance == null) {
            synchronized (ApiRequester.class) {
                if (instance == null) {
                    instance = new ApiRequester();
                }
            }
        }
        return instance;
    }

    protected ApiRequester() {
        // The client is tied to the application-wide context from AppContext, so the shared
        // singleton does not hold a shorter-lived context.
        super(AppContext.getContext());
    }

    @Override
    protected String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NetResponse sendSignedRequest(TestMatchInfo info, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String testUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The same debug flag later decides how the body is wrapped, so the URL and the body are
        // always built in the same mode.
        String url = NetUtils.buildUrl(testUrl, getRequestHost(), AppDebugUtils.isDebug());
        JSONObject json = NetUtils.buildBaseParams(context);
        // JSONObject.put can throw JSONException, which leaves the method through its throws
        // clause before anything is queued.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isMatch);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.owner);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.testName);
        ServerJsonRequest stringRequest = new ServerJsonRequest(url, NetUtils.wrapRequestBody(json, AppDebugUtils.isDebug()), listener, errorListener);
        stringRequest.setUseAlternateHost(true);
        // The request is queued before the handle is created, so the listeners may run whether or
        // not the caller uses the returned NetResponse.
        AdTaskRunner.addRequest(stringRequest);
        return NetResponse.create(stringRequest);
    }

}
