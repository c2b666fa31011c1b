package com.telmeno.core.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * A controller for one server function: its urls are {@code host/funName/path}, and its requests are
 * JSON requests made with {@link #requestBuilder()}.
 */
public abstract class BaseRequest {

    protected Context mContext;

    protected BaseRequest(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** the server function's name, the url's middle part */
    protected abstract String getFunName();

    protected String getHost() {
        return NetConfig.getHost();
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetConfig.buildUrl(getHost(), funName, path);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    /** the commerce service's url for {@code path} (the ad engine's controllers) */
    protected String getHostCommerceNew(String path) {
        return getNewUrl(path);
    }

    protected ApiRequest.RequestBuilder2<JsonApiRequest, JSONObject> requestBuilder() {
        return JsonApiRequest.newBuilder(mContext);
    }

    public void destroy() {
        mContext = null;
    }
}
