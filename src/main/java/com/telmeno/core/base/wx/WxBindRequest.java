/*
 * Sends a Wx user's ids, nickname and avatar to the server as one JSON object. sendBindRequest
 * builds the body, resolves the URL from the class's fixed path through the inherited one-argument
 * getUrl, and passes the caller's Volley listeners straight to the request builder. Nothing is
 * kept between calls apart from the static path. getUrl here only joins the global host from
 * NetConfig with the given host part and path.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;

public class WxBindRequest extends BaseRequest {
    /**
     * Decoded once when the class loads and shared by every request from this class.
     */
    private static final String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});;

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});;
        // prints the elapsed time once it passes the threshold
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880948L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getUrl(String netHost, String path) {
        long startTime = System.currentTimeMillis();
        // The global host from NetConfig leads; netHost and path follow, and the way they are
        // joined is left to NetConfig.buildUrl.
        String url = NetConfig.buildUrl(NetConfig.getHost(), netHost, path);;
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880948L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * Protected, so only subclasses or code in this package can create the request; the Context
     * goes to BaseRequest.
     */
    protected WxBindRequest(Context context) {
        super(context);
    }

    public void sendBindRequest(String unionId, String openId, String nickname, String avatar, Response.Listener<JSONObject> callback, Response.ErrorListener callbackError) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // A failing put is printed and swallowed, so the request is still sent with whatever
        // fields were added before the failure.
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), unionId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), openId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nickname);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Responses and failures reach only the caller's listeners, and the same method code 1 is
        // used as in the coin requests.
        requestBuilder()
                .url(getUrl(urlPath))
                .json(jsonObject)
                .success(callback)
                .fail(callbackError)
                .method(1)
                .build()
                .send();
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880948L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
