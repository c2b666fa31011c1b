/*
 * Sends account requests to the server as JSON through one shared instance from getInstance. Every
 * public request method follows the same steps: build a URL, create the parameters from baseParams
 * with NetUtils.createParams, add fields specific to the method, wrap them with the secret from
 * AppDebugUtils, set the alternate-host flag, hand the request to AdTaskRunner.run, and return
 * NetResponse.from for it. The first five request methods form the URL from getServiceUrl and
 * getRequestPath. The last three join getBaseUrl with getAccountPath instead. Replies go to the
 * caller's Volley listeners.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.net.BaseNetClient;
import com.syvetor.basis.net.NetResponse;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关的 API。
 * 底层都是通过 ServerJsonRequest 方式请求接口。
 */
public class AccountApi extends BaseNetClient {

    /**
     * Created lazily and guarded by the class lock in getInstance.
     */
    private static AccountApi instance;

    /**
     * Protected so that a subclass can override getEndpoint or getRequestPath. The base client is
     * bound to the application context from AppContext.
     */
    protected AccountApi() {
        super(AppContext.getContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls return
     * that same object.
     */
    public synchronized static AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        // The endpoint is decoded from StringDecoder on each call and is not cached.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** 请求一个默认的地址，请求参数为 baseParams */
    public NetResponse requestDefault(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        // The URL depends on getRequestPath, so overriding it changes the URL for all five methods
        // that use getServiceUrl.
        String url = NetUtils.getServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestPath(), AppDebugUtils.getSecret());
        // Only baseParams are sent, and no fields specific to this method are added.
        JSONObject data = NetUtils.createParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);
        request.setUseAlternateHost(true);
        // The request is queued here, and its reply reaches listener or errorListener. The
        // returned NetResponse is built from this same request object.
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    public NetResponse requestWithToken(AuthToken token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        String url = NetUtils.getServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        // Of the token's fields, only avatarUrl is sent by this method.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token.avatarUrl);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    /**
     * Builds and sends a request with the same steps and parameters as requestDefault.
     */
    public NetResponse requestBasic(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        String url = NetUtils.getServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    /**
     * 返回此次请求接口地址
     */
    protected String getRequestPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 提交用户的个人信息
     *
     * @param authToken    包含用户信息的 token
     */
    public NetResponse submitUserProfile(AuthToken authToken, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.getServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        // Seven token fields go under separate keys. With Android's JSONObject, a null value
        // removes the key instead of storing it, so a field that is null is absent from the
        // payload.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.userId);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.token);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.nickname);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.avatarUrl);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.gender);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.birthday);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken.phone);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);

        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }


    /**
     * 提交支付宝授权信息
     */
    public NetResponse loginWithAlipay(AlipayAuthBean authBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws Exception {
        String url = NetUtils.getServiceUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getRequestPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        // Both Alipay identifiers are read from the bean, so a null authBean throws before the
        // request object is created.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliOpenId);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliUserId);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);

        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    public NetResponse requestAccountInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Account methods use a second URL shape: the base URL from getBaseUrl, joined with a
        // decoded segment and getAccountPath.
        String url = NetUtils.joinUrl(NetUtils.getBaseUrl(AppDebugUtils.getSecret()), StringDecoder.decode(new byte[]{}, new byte[]{}),
                getAccountPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    /**
     * 查询用户的 session
     */
    public NetResponse requestSessionInfo(final Response.Listener<JSONObject> sessionListener,
                                          Response.ErrorListener errorListener) throws Exception {
        // Kept final so the lambda below adds this same base URL to the response, even if
        // getBaseUrl returns something else by the time the reply arrives.
        final String origin = NetUtils.getBaseUrl(AppDebugUtils.getSecret());
        String url = NetUtils.joinUrl(origin, StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        int vcode = ConfigManager.getInstance().getVersionCode();
        // The version code is sent only when it is positive. For example, a value of 0 from
        // ConfigManager leaves the key out.
        if (vcode > 0) data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vcode);
        // The session id is read fresh from the account component on each call. A null or empty id
        // is not sent.
        String sessionId = ComponentManager.accountComponent.getProvider().getSession().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        // The channel is always sent, unlike the two optional values above.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getChannel());
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()),
                (object) -> {
                    // 回调前把请求所用的基础地址写入响应
                    try {
                        // A failed put is ignored, so sessionListener is still called, just
                        // without the base URL field.
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), origin);
                    } catch (JSONException e) {
                        // ignore
                    }
                    sessionListener.onResponse(object);
                }, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }

    /**
     * @param type    请求参数中的类型值
     */
    public NetResponse requestByType(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.joinUrl(NetUtils.getBaseUrl(AppDebugUtils.getSecret()), StringDecoder.decode(new byte[]{}, new byte[]{}),
                getAccountPath(), AppDebugUtils.getSecret());
        JSONObject data = NetUtils.createParams(baseParams);
        // The caller's type is sent as an integer. For example, requestByType(3, ...) adds 3 under
        // the decoded key.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        ServerJsonRequest request = new ServerJsonRequest(url, NetUtils.wrapParams(data, AppDebugUtils.getSecret()), listener, errorListener);
        request.setUseAlternateHost(true);
        AdTaskRunner.run(request);
        return NetResponse.from(request);
    }
}
