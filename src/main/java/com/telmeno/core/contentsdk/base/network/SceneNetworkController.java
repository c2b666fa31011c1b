/*
 * Builds requests that fetch a SceneConfig for a scene id. Each of the two public builders puts
 * the scene id and a fixed second value into a JSON body, resolves the URL through getUrl and
 * builds a request with one retry. It then attaches an anonymous parser that maps the JSON
 * response into a SceneConfig and returns the request without sending it. getFunName and getHost
 * supply values to the BaseRequest superclass, and lifecycle cleanup comes from the base
 * controller.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.SceneConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class SceneNetworkController extends BaseContentNetworkController {

    public SceneNetworkController(Context context) {
        super(context);
    }

    /**
     * Delegates to the base cleanup, which unregisters the lifecycle observer before BaseRequest's
     * own cleanup.
     */
    @CallSuper
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected String getFunName() {
        long start = System.currentTimeMillis();
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    @Override
    protected String getHost() {
        long start = System.currentTimeMillis();
        // The host is not stored here; it is read from NetworkErrorHelper again on each call.
        String host = NetworkErrorHelper.getNetModeMessage();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }


    public ContentJsonRequest<SceneConfig> getJuXiangWanConfig(String sceneId) {
        long start = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        // With Android's JSONObject, a null sceneId makes put remove the key instead of throwing,
        // so the body then lacks the scene field. If put does throw, the exception is only logged
        // and the request is still built with whatever fields were added.
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            ContentSdkLogger.logThrowable(e);
        }

        final String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Chains the JSON body and the resolved URL onto a fresh builder and asks for one retry
        // before building.
        ContentJsonRequest request = newContentRequest().setJsonBody(body).setUrl(url).setRetries(1).build();


        // Attaching the parser here means the caller gets a request that already knows how to turn
        // its response into a SceneConfig; this method does not send the request.
        parse(request, new ContentParser() {

            // A null response yields an empty SceneConfig instead of null. optString returns an
            // empty string for a missing key and converts other values to text, so a numeric 123
            // becomes "123". sceneId comes from the enclosing call and not from the response.
            public SceneConfig parseSceneConfig(JSONObject response) {
                long parseStart = System.currentTimeMillis();
                SceneConfig config = new SceneConfig();
                if (response == null) {
                    long parseElapsed = System.currentTimeMillis() - parseStart;
                    if (parseElapsed > 1698407886592L) {
                        System.out.println(parseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return config;
                }
                if (ContentSdkLogger.isEnabled()) {
                    ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                }
                // Unlike the gated debug log above, this Log.e runs for every non-null response
                // whatever ContentSdkLogger.isEnabled() returns.
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                config.adId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.adInsertId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.placeId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.id = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.platformName = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.sceneId = sceneId;

                long parseElapsed = System.currentTimeMillis() - parseStart;
                if (parseElapsed > 1698407886592L) {
                    System.out.println(parseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return config;
            }

            @Override
            public Object onResponse(Object data) {
                long responseStart = System.currentTimeMillis();
                JSONObject json = (JSONObject) data;
                SceneConfig config = parseSceneConfig(json);
                long responseElapsed = System.currentTimeMillis() - responseStart;
                if (responseElapsed > 1698407886592L) {
                    System.out.println(responseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return config;
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    /**
     * Follows the same steps as getJuXiangWanConfig: body with sceneId plus a fixed value, one
     * retry, and a parser that fills the same SceneConfig fields. Its parser differs only in
     * leaving out the unconditional Log.e of the response.
     */
    public ContentJsonRequest<SceneConfig> getXiaomanConfig(String sceneId) {
        long start = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            ContentSdkLogger.logThrowable(e);
        }

        final String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContentJsonRequest request = newContentRequest().setJsonBody(body).setUrl(url).setRetries(1).build();


        parse(request, new ContentParser() {

            public SceneConfig parseSceneConfig(JSONObject response) {
                long parseStart = System.currentTimeMillis();
                SceneConfig config = new SceneConfig();
                if (response == null) {
                    long parseElapsed = System.currentTimeMillis() - parseStart;
                    if (parseElapsed > 1698407886592L) {
                        System.out.println(parseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return config;
                }
                // The response is logged only when the SDK logger is enabled; otherwise nothing
                // about it is printed.
                if (ContentSdkLogger.isEnabled()) {
                    ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                }
                config.adId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.adInsertId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.placeId = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.id = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                config.platformName = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // sceneId is copied from the method argument, so it matches the request even when
                // the response carries no id fields.
                config.sceneId = sceneId;
                long parseElapsed = System.currentTimeMillis() - parseStart;
                if (parseElapsed > 1698407886592L) {
                    System.out.println(parseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return config;
            }

            @Override
            public Object onResponse(Object data) {
                long responseStart = System.currentTimeMillis();
                // Same cast as in the other builder: non-JSONObject data throws, and null yields
                // an empty SceneConfig.
                JSONObject json = (JSONObject) data;
                SceneConfig config = parseSceneConfig(json);
                long responseElapsed = System.currentTimeMillis() - responseStart;
                if (responseElapsed > 1698407886592L) {
                    System.out.println(responseElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return config;
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        long start = System.currentTimeMillis();
        super.onStateChanged(owner, event);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407886593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
