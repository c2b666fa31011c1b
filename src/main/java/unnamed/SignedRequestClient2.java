/*
 * Builds a JSON request carrying app id, channel and client version, with the URL signed and the
 * body encrypted using the same key from AppDebugUtils. The request is handed to AdTaskRunner and
 * a NetResponse wrapping it is returned at once, so the result arrives later through the
 * listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;

import org.json.JSONObject;

public class SignedRequestClient2 extends BaseNetClient {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile SignedRequestClient2 instance;


    private SignedRequestClient2() {
        super(AppContext.get());
    }

    public static SignedRequestClient2 getInstance() {
        // The unsynchronized first check keeps later calls lock-free; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SignedRequestClient2.class) {
                if (instance == null) {
                    instance = new SignedRequestClient2();
                }
            }
        }
        return instance;
    }

    public NetResponse createRequest(String appid, String channel, int cversion,
                                     final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) throws Exception {
        String url2 = NetUtils.buildSignedUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), getHost(),
                AppDebugUtils.getSignKey());
        // The body is created from requestTemplate and then gets the three arguments; a
        // JSONException from put propagates to the caller through the throws clause.
        JSONObject jsonBody = NetUtils.createJson(requestTemplate);
        jsonBody.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), appid);
        jsonBody.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), channel);
        jsonBody.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), cversion);
        ServerJsonRequest jsonRequest = new ServerJsonRequest(url2, NetUtils.encrypt(jsonBody, AppDebugUtils.getSignKey()),
                listener, errorListener);
        jsonRequest.setUseAlternateHost(true);
        AdTaskRunner.submit(jsonRequest);
        return NetResponse.of(jsonRequest);
    }

    @Override
    protected String getFunName() {
        return com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{});
    }
}
