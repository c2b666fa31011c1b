/*
 * Sends ad requests as encrypted JSON through a single shared client built on the Volley-based
 * base client. Each post builds the URL from the server host and a debug key, and places the
 * caller's body, encrypted and Base64-encoded by encodeBody, inside the base parameters. It then
 * encrypts that envelope again and hands the request to AdTaskRunner. The two post methods differ
 * only in that one adds the config version code to the body and the other sets a single-attempt
 * retry policy.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.CryptoUtils;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AdNetworkRequester extends BaseNetClient {

    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile AdNetworkRequester instance;

    private AdNetworkRequester() {
        super(AppContext.getInstance());
    }

    public static AdNetworkRequester getInstance() {
        if (instance == null) {
            synchronized (AdNetworkRequester.class) {
                if (instance == null) {
                    instance = new AdNetworkRequester();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestPath() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Changes the caller's body: the version code is added here and further fields in encodeBody.
     * Returns a NetResponse wrapping the queued request, and the listeners fire later.
     */
    public NetResponse postRequest(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServerHost(), AppDebugUtils.getKey());
        JSONObject jsonobj = NetUtils.buildBaseParams(context);
        int version = ConfigManager.getInstance().getVersionCode();
        body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), version);
        jsonobj.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), encodeBody(body));
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.encryptBody(jsonobj, AppDebugUtils.getKey()),
                listener, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.of(request);
    }


    /**
     * Unlike postRequest it adds no version code. Its retry policy gives a 5000 ms timeout with
     * zero retries and no backoff, so a single failed try goes straight to errorListener.
     */
    public NetResponse postRequestWithRetry(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        String url = NetUtils.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServerHost(), AppDebugUtils.getKey());
        JSONObject jsonobj = NetUtils.buildBaseParams(context);
        jsonobj.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), encodeBody(body));
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.encryptBody(jsonobj, AppDebugUtils.getKey()),
                listener, errorListener);
        request.setUseAlternateHost(true);
        DefaultRetryPolicy retryPolicy
                = new DefaultRetryPolicy(5000, 0, 0.0f);
        request.setRetryPolicy(retryPolicy);
        AdTaskRunner.run(request);
        return NetResponse.of(request);
    }
    /**
     * Adds a fixed config value, the client id and the current time to info, encrypts the JSON
     * bytes with CryptoUtils and returns them as Base64. If anything throws, the plain JSON text
     * is returned instead, including any fields already added.
     */
    private String encodeBody(JSONObject info) {
        try {
            info.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), AdConfigConstants.configValue43);
            info.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), NetUtils.getClientId(context));
            info.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), System.currentTimeMillis());
            byte[] bytes = CryptoUtils.encrypt(info.toString().getBytes(), 3);
            // NO_WRAP keeps the Base64 on one line, so it fits into a JSON string field without
            // line breaks.
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

}
