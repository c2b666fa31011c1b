/*
 * Builds and sends position-config requests to paths under getHostCommerceNew.
 * requestPositionConfig puts the product id, the position id and, when present, the bid items into
 * a JSON body, then parses the answer with fastjson into a PositionConfigBean, and a parse failure
 * goes to the error listener. The other three requests send an empty JSON object and hand back the
 * raw JSONObject. Every request goes through post, so all of them share the host, the method code
 * and the builder chain.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位配置的网络请求：广告位策略、产品广告位列表、高 ecpm 池与预加载配置
 */
public class PositionConfigNetController extends CommerceRequest {
    public PositionConfigNetController(Context context) {
        super(context);
    }

    /** 服务端的回答解析为 PositionConfigBean */
    public void requestPositionConfig(PositionConfigRequest request, Response.Listener<PositionConfigBean> listener,
                                      Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A JSONException from any put is swallowed, so the body may be partial and the request is
        // still sent.
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getProductId());
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getPositionId());
            // A null bid list leaves the key out of the body entirely instead of sending an empty
            // array.
            if (request.getBidItems() != null) {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(request.getBidItems()));
            }
        } catch (JSONException ignored) {
        }
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body, response -> {
            PositionConfigBean config;
            try {
                // A RuntimeException from fastjson becomes a Volley ParseError for errorListener
                // and listener is not called, so listener only sees completed parses.
                config = parseConfig(response);
            } catch (RuntimeException e) {
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            listener.onResponse(config);
        }, errorListener);
    }

    /**
     * A null response yields null rather than an exception, so listener can receive a null config.
     */
    static PositionConfigBean parseConfig(JSONObject response) {
        return response != null ? JSON.parseObject(response.toString(), PositionConfigBean.class) : null;
    }

    public void requestProdPosIdList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }

    public void requestHighEcpmConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }

    public void requestPreLoadConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The path is joined to the host by getHostCommerceNew; body, listeners and method code 1
        // are passed straight to the builder.
        requestBuilder().url(getHostCommerceNew(path)).json(body).success(listener).fail(errorListener).method(1).build().request();
    }
}
