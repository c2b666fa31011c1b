/*
 * Builds small JSON request bodies and hands each one to the inherited request builder, along with
 * the caller's Volley success and error listeners, for a URL that getUrl resolves. postJsonPayload
 * sends a single string field, and postValues sends a page index, a timestamp and a page size.
 * Neither method returns a result, so replies reach the caller only through the listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseRequest;

public class JsonPostRequest extends BaseRequest {
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Path shared by postValues only, while postJsonPayload decodes its own path on each call.
     */
    private static final String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected JsonPostRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        long time = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long duration = System.currentTimeMillis() - time;
        if (duration > 1698407880750L)
            System.out.println(String.valueOf(duration) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return funName;
    }

    void postJsonPayload(String val, com.android.volley.Response.Listener<JSONObject> listener,
                         com.android.volley.Response.ErrorListener errorListener) {
        long time = System.currentTimeMillis();
        // The path is decoded and resolved through the inherited getUrl before the body is built.
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), val);
            requestBuilder().url(url).json(json).success(listener).fail(errorListener)
                    .method(1).build().request();
        } catch (Exception e) {
            // Any exception from building the body or sending the request is logged under logTag
            // and not rethrown, so the caller is not told of it here.
            LogUtil.logException(logTag, e);
        }
        long duration = System.currentTimeMillis() - time;
        if (duration > 1698407880750L) {
            System.out.println(String.valueOf(duration) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void postValues(long timestamp, int pageIndex, int pageSize, com.android.volley.Response.Listener<JSONObject> listener,
                    com.android.volley.Response.ErrorListener errorListener) {
        long time = System.currentTimeMillis();
        String serverUrl = getUrl(urlPath);
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageIndex);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageSize);
            requestBuilder().url(serverUrl).json(json).success(listener).fail(errorListener)
                    .method(1).build().request();
        } catch (Exception e) {
            // Unlike postJsonPayload, this path also prints the stack trace.
            LogUtil.logException(logTag, e);
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - time;
        if (duration > 1698407880750L) {
            System.out.println(String.valueOf(duration) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
