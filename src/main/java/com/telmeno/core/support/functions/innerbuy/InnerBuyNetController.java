/*
 * Builds and sends POST requests with JSON bodies, one public method for each of seven decoded
 * path constants. Each method turns its path into a URL with getUrl and fills a JSONObject from
 * its arguments under decoded keys. It then hands the body and listeners to a JsonApiRequest built
 * with the inherited mContext. Optional string arguments are added only when TextUtils.isEmpty
 * reports them as neither null nor empty. Apart from JSONException while filling a body, nothing
 * here is caught, so a builder or request exception reaches the caller instead of the error
 * listener.
 */
package com.telmeno.core.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyNetController extends BaseRequest {

    /**
     * Each constant is one request path, decoded once when the class loads and shared by all
     * instances. getUrl resolves the path again on every request.
     */
    private static final String optionalBodyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String paramsPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String optionalKeyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String flagPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String defaultPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String singleValuePath = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Because the constructor is protected, only code in this package or a subclass can create a
     * controller.
     */
    protected InnerBuyNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long startTime = System.currentTimeMillis();
        String fogResult =  StringDecoder.decode(new byte[]{}, new byte[]{});
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fogResult;
    }

    @Override
    protected String getHost() {
        long startTime = System.currentTimeMillis();
        String fogResult =  NetConfig.getServerHost();
        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fogResult;
    }

    /**
     * Posts bankId, year and month on every call, with sharedUid and operateTag added only when
     * non-empty. For example, a null sharedUid and an empty operateTag send just the bankId, year
     * and month keys, with year and month as JSON numbers.
     */
    public void postDetailedRequest(String sharedUid, String bankId, int year, int month, String operateTag,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(paramsPath);

        JSONObject jsonObject = new JSONObject();
        try {
            // The required keys are put without checks. JSONObject.put with a null value removes
            // the key, so a null bankId is left out of the body rather than sent as JSON null.
            if (!TextUtils.isEmpty(sharedUid)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sharedUid);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bankId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), year);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), month);
            if (!TextUtils.isEmpty(operateTag)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), operateTag);
            }
        } catch (JSONException e) {
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts a body holding only operateTag. When operateTag is null or empty, JsonApiRequest
     * receives a null body instead of an empty object.
     */
    public void postOptionalRequest(String operateTag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(optionalBodyPath);

        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(operateTag)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), operateTag);
            } catch (JSONException e) {
            }
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts an empty JSON object on every call; the listeners are the only inputs.
     */
    public void postDefaultRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(defaultPath);

        JSONObject jsonObject = new JSONObject();

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes the same leading keys as postDetailedRequest, with no month or operateTag. It also
     * adds a fourth key that is fixed at 1 on every call, so callers cannot vary it.
     */
    public void postTypedRequest(String sharedUid, String bankId, int year, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(typedPath);

        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sharedUid)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sharedUid);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bankId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), year);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (JSONException e) {
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Puts sharedUid with no emptiness check. An empty string is sent as is, while a null value
     * removes the key and leaves an empty JSON object.
     */
    public void postSingleValue(String sharedUid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(singleValuePath);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sharedUid);
        } catch (JSONException e) {
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows postOptionalRequest with its own path and key: an empty or null key gives a null
     * body rather than an empty object.
     */
    public void postOptionalKeyRequest(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(optionalKeyPath);

        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(key)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            } catch (JSONException e) {
            }
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike postOptionalRequest, an empty operateTag here still sends an empty JSON object rather
     * than null. The two paths therefore receive different bodies for the same input.
     */
    public void postOptionalFlagRequest(String operateTag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = getUrl(flagPath);

        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(operateTag)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), operateTag);
            }
        } catch (JSONException e) {
        }

        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                .url(url)
                .json(jsonObject)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()).request();

        long durTime = System.currentTimeMillis() - startTime;
        if(durTime>1698407880755L){
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
