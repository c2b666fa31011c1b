/*
 * Builds JSON requests through one lazily created shared client and hands them to the inherited
 * Volley requestQueue. Each public method resolves its endpoint with NetUtils.buildUrl from a
 * decoded path, the inherited host and the current environment, then assembles a body from
 * NetUtils parameter sets plus extra fields. It marks the request to use the alternate host,
 * queues it and returns a NetResponse wrapping it. Results reach the caller later through the
 * supplied Volley listener pair, not through the return value.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ByteCodec;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.EnvUtils;
import com.syvetor.basis.utils.OaidHelper;

import org.json.JSONObject;

public class SignedRequestClient extends BaseNetClient{

    /**
     * Marked volatile so that the double-checked lock in getInstance lets other threads see a
     * fully constructed client.
     */
    private static volatile SignedRequestClient instance = null;

    /**
     * Private, so getInstance is the only way to obtain a client.
     */
    private SignedRequestClient() {
        super(AppContext.getContext());
    }

    public static SignedRequestClient getInstance() {
        // The outer check avoids locking once the client exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SignedRequestClient.class) {
                if (instance == null) {
                    instance = new SignedRequestClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPath() {
        return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NetResponse postDefault(Response.Listener<JSONObject> listener,
                                   Response.ErrorListener responseErrorListener) throws Exception {
        String api = NetUtils.buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), EnvUtils.getEnvironment());
        // Starts from NetUtils.getParams with a false flag and sends that set without adding
        // anything.
        JSONObject params = NetUtils.getParams(context, false);

        ServerJsonRequest request = new ServerJsonRequest(api, NetUtils.buildRequestBody(params, EnvUtils.getEnvironment()), listener, responseErrorListener);
        // The flag is set before the request is queued, because once it is added the queue may
        // dispatch it on another thread.
        request.setUseAlternateHost(true);
        requestQueue.add(request);
        // Returns as soon as the request is queued; the outcome arrives through the listener or
        // error listener.
        return NetResponse.from(request);
    }

    public NetResponse postWithParam(String param, final Response.Listener<JSONObject> listener,
                                     final Response.ErrorListener responseErrorListener) throws Exception {
        String api = NetUtils.buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), EnvUtils.getEnvironment());
        // Uses the smaller base parameter set, then stores the caller's string under one decoded
        // key. With org.json, a null param removes that key instead of sending null.
        JSONObject params = NetUtils.getBaseParams(context);
        params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), param);

        ServerJsonRequest request = new ServerJsonRequest(api, NetUtils.buildRequestBody(params, EnvUtils.getEnvironment()), listener, responseErrorListener);
        request.setUseAlternateHost(true);
        requestQueue.add(request);
        return NetResponse.from(request);
    }

    public NetResponse postWithDeviceId(final Response.Listener<JSONObject> listener,
                                        final Response.ErrorListener responseErrorListener) throws Exception {
        // The path is the decoded prefix, then NetUtils.getPathParam for this device, then the
        // decoded suffix. The body is null, so every value travels in the URL.
        String api = NetUtils.buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + NetUtils.getPathParam(AppContext.getContext()) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), EnvUtils.getEnvironment());

        ServerJsonRequest request = new ServerJsonRequest(api, null, listener, responseErrorListener);
        request.setUseAlternateHost(true);
        requestQueue.add(request);
        return NetResponse.from(request);
    }

    public NetResponse postWithIntParam(int param, final Response.Listener<JSONObject> listener,
                                     final Response.ErrorListener responseErrorListener) throws Exception {
        // The device id is read first and sent beside the int param; the int is stored as a JSON
        // number.
        String deviceId = AppContext.getDeviceId();
        String api = NetUtils.buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), EnvUtils.getEnvironment());
        JSONObject params = NetUtils.getParams(context, false);
        params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        params.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), param);

        ServerJsonRequest request = new ServerJsonRequest(api, NetUtils.buildRequestBody(params, EnvUtils.getEnvironment()), listener, responseErrorListener);
        request.setUseAlternateHost(true);
        requestQueue.add(request);
        return NetResponse.from(request);
    }

    public NetResponse postWithDeviceInfo(final Response.Listener<JSONObject> listener,
                                          final Response.ErrorListener responseErrorListener) throws Exception {
        String api = NetUtils.buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), EnvUtils.getEnvironment());
        // All extra fields are added inside one try. If any step throws, the fields after it are
        // skipped, but the request is still sent with what was added so far.
        JSONObject jsonObject = NetUtils.getBaseParams(context);
        try {
            String oaid = OaidHelper.getOaid(context);
            // A null or empty OAID leaves its key out entirely. Otherwise its default-charset
            // bytes are passed through ByteCodec.encode with 3 before being Base64-encoded.
            if (!TextUtils.isEmpty(oaid)) {
                // encoded bytes are sent as Base64 without line wraps
                byte[] data = ByteCodec.encode(oaid.getBytes(), 3);
                jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new String(Base64.encode(data, Base64.NO_WRAP), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            String simOperator = ComponentManager.Companion.getInstance().getDeviceProvider().getSimOperator();
            // With org.json, a null SIM operator removes this key rather than storing null.
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), simOperator);

            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getDeviceCheckResult());
            ComponentManager.Companion.getInstance().getConfigProvider().getMode();
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getDeviceState());
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getDeviceFeatures());
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getDeviceExtra());

        } catch (Exception e) {
            // The failure is only printed; the method still builds and queues the request below.
            e.printStackTrace();
        }

        ServerJsonRequest request = new ServerJsonRequest(api, NetUtils.buildRequestBody(jsonObject, EnvUtils.getEnvironment()), listener, responseErrorListener);
        request.setUseAlternateHost(true);
        requestQueue.add(request);
        return NetResponse.from(request);
    }
}
