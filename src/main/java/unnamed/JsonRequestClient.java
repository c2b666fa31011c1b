/*
 * Sends two kinds of request through one shared client: a POST that reports an ad event, and a
 * request whose JSON reply is narrowed to one nested object before it reaches the caller. Both
 * build their address by passing a path through getUrl, which joins the configured host, the value
 * of getFunName and that path. The single instance is created by the holder class on the first
 * call to getInstance, using the context held by AdCoreConfig, so that context must be set before
 * then.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestClient extends com.telmeno.core.base.net.BaseRequest {

    protected JsonRequestClient() {
        super(com.telmeno.core.adcore.core.AdCoreConfig.getContext());
    }

    /**
     * The holder's static field is initialized when InstanceHolder is first touched, so
     * construction is lazy and happens once under the JVM's class-initialization rules, with no
     * locking here.
     */
    public static JsonRequestClient getInstance() {
        return JsonRequestClient.InstanceHolder.instance;
    }

    @Override
    protected String getFunName() {
        return com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{});
    }

    /**
     * Treats its argument as a path below the function segment; postReport and fetchJson both go
     * through it, so changing it changes every endpoint of this client.
     */
    @Override
    protected String getUrl(String url) {
        return com.telmeno.core.base.net.NetConfig.buildUrl(
                com.telmeno.core.base.net.NetConfig.getHost(), getFunName(), url);
    }

    public void postReport(String type, String sdk, final String adPosId) {
        // Returns before any work when ads are disabled, so no report is built or sent; fetchJson
        // has no such check.
        if (com.telmeno.core.adcore.core.AdCoreConfig.getSettings().isAdDisabled()) {
            return;
        }
        String url = getUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), type);
            // The sdk key is optional and is left out of the body for null or empty strings, while
            // type and adPosId are put unconditionally.
            if (!TextUtils.isEmpty(sdk)) {
                jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), sdk);
            }
            jsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}), adPosId);

            // Both listeners only log, so callers of postReport get no result back.
            requestBuilder()
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setSuccessListener(jsonObject1 -> {
                        LogUtil.debug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}),
                                com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}));
                    })
                    .setErrorListener(error -> {
                        LogUtil.debug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}),
                                com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}) + error.getMessage());
                    })
                    .setMethod(Request.Method.POST)
                    .build()
                    .send();
        } catch (Exception e) {
            // Any failure while building or sending, including a JSONException from put, is
            // printed and swallowed, so postReport never throws.
            e.printStackTrace();
        }
    }

    public void fetchJson(String extra, final Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {

        // A non-empty override channel wins; otherwise the default is used, e.g. override "" with
        // default "c1" gives "c1".
        String channelId = TextUtils.isEmpty(AdCoreConfig.getChannelOverride())
                ? AdCoreConfig.getDefaultChannel()
                : AdCoreConfig.getChannelOverride();
        String url = com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{})
                + AdCoreConfig.getSettings().getAppId() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}) + channelId;
        // extra is appended only when non-empty, so null adds nothing to the path.
        if (!TextUtils.isEmpty(extra)) {
            url += com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}) + extra;
        }
        url = getUrl(url);
        ((RequestBuilder) RequestBuilder.forContext(AdCoreConfig.getContext())
                .setUrl(url)
                .setResponseListener(response -> {
                    try {
                        // optJSONObject yields null when the field is missing or not an object,
                        // and that case goes to errorListener instead of listener.
                        JSONObject jsonObject = new JSONObject(response).optJSONObject(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{}));
                        if (jsonObject != null) {
                            listener.onResponse(jsonObject);
                        } else {
                            errorListener.onErrorResponse(new VolleyError(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{})));
                        }
                    } catch (JSONException e) {
                        // Unparseable reply text also becomes a VolleyError, so malformed replies
                        // never reach listener.
                        errorListener.onErrorResponse(new VolleyError(com.syvetor.vipgift.StringDecoder.decode(new byte[]{} , new byte[]{})));
                    }
                })
                .setErrorListener(volleyError -> {
                    // Transport errors are passed on unchanged.
                    errorListener.onErrorResponse(volleyError);
                })
                .build()).execute();
    }


    private static class InstanceHolder {
        private static final JsonRequestClient instance = new JsonRequestClient();
    }
}
