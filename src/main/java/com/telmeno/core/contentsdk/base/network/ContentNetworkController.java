/*
 * Fetches two kinds of remote data for the content SDK: a content configuration and an encrypted
 * list of per-platform keys. Each getter builds a request through the inherited
 * newContentRequest() builder and attaches a ContentParser with parse(), which turns the raw
 * JSONObject response into a ContentConfig or a map of ContentPlatformKey. The static update()
 * entry point requests the key list on the main thread and stores a non-null result in
 * PlatformKeyStore. The session id held by each controller tags every tracker event and parsed
 * config that this controller produces.
 */
package com.telmeno.core.contentsdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.PlatformKeyStore;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConstants;
import com.telmeno.core.contentsdk.base.model.ContentPlatformKey;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportBuilder;
import unnamed.RsaDecryptor;
import unnamed.SensorDataTracker;
import unnamed.TaskDispatcher2;

/**
 * Final controller on top of BaseContentNetworkController, which supplies mContext, getUrl(),
 * newContentRequest(), parse() and the lifecycle handling that the overrides below delegate to.
 */
public final class ContentNetworkController extends BaseContentNetworkController {
    /**
     * Starts as a fresh id from ReportBuilder.generateRequestId() for each instance. The callbacks
     * read it when they run, not when the request is built, so setSessionId() before a response
     * arrives changes the id that gets reported.
     */
    private String mSessionId = ReportBuilder.generateRequestId();
    /**
     * Written by getContentConfig() and read later by its parser's debug log; a second
     * getContentConfig() call on the same instance overwrites it, so an earlier request's log
     * shows the newer URL.
     */
    private String mUrl;

    /**
     * Refreshes the global platform key store; the caller gets nothing back, and the work and its
     * result arrive later on the main thread.
     */
    public static void update(final Context context) {
        long startTimeStamp = System.currentTimeMillis();
        // The request is built, wired and started inside this Runnable, so nothing happens until
        // the main thread runs it, even when update() itself is called from the main thread.
        TaskDispatcher2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                long startTimeStamp = System.currentTimeMillis();
                // setSuccessListener returns the request, so fetchData() on the end of the chain
                // starts the same request whose listener was just set; this controller is not kept
                // anywhere else.
                new ContentNetworkController(context).getContentKeyConfig().setSuccessListener(new Response.Listener<Map<String, ContentPlatformKey>>() {
                    @Override
                    public void onResponse(Map<String, ContentPlatformKey> response) {
                        long startTimeStamp = System.currentTimeMillis();
                        handleKeys(response);
                        long costTime = System.currentTimeMillis() - startTimeStamp;
                        if (costTime > 1698407886587L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Receives the map produced by parseKeys() below; that map can be null, or
                    // empty when the decrypted text is not a JSON array.
                    public void handleKeys(Map<String, ContentPlatformKey> response) {
                        long startTimeStamp = System.currentTimeMillis();
                        // A null map (missing response or empty encrypted field) leaves the store
                        // unchanged instead of clearing it.
                        if (response == null) {
                            long costTime = System.currentTimeMillis() - startTimeStamp;
                            if (costTime > 1698407886587L) {
                                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                        // An empty map is still passed on, so what the store does with zero keys
                        // is up to PlatformKeyStore.update().
                        PlatformKeyStore.getInstance().update(response);
                        long costTime = System.currentTimeMillis() - startTimeStamp;
                        if (costTime > 1698407886587L) {
                            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }).fetchData();
                long costTime = System.currentTimeMillis() - startTimeStamp;
                if (costTime > 1698407886588L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public ContentNetworkController(Context context) {
        super(context);
    }

    /**
     * Always returns the application context of the context given to the constructor, not that
     * context itself.
     */
    public Context getContext() {
        long startTimeStamp = System.currentTimeMillis();
        Context applicationContext = this.mContext.getApplicationContext();
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return applicationContext;
    }

    /**
     * Builds, but does not send, the config request; the caller adds listeners and starts it, and
     * the parsed ContentConfig, or null, is what the success side receives.
     */
    public ContentJsonRequest<ContentConfig> getContentConfig(@Nullable String start) {
        long startTimeStamp = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            // With org.json, putting a null start removes the field, so a null argument sends a
            // body without this key rather than a JSON null.
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), start);
        } catch (JSONException e) {
            ContentSdkLogger.logThrowable(e);
        }
        // Stored in the field so that the parser's debug log can print the URL once the response
        // arrives.
        mUrl = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On a network or server error, only a tracker event tagged with the session id is sent;
        // no config is produced.
        ContentJsonRequest build = newContentRequest().setUrl(mUrl).setJsonBody(body).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTimeStamp = System.currentTimeMillis();
                SensorDataTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).put(StringDecoder.decode(new byte[]{}, new byte[]{}), mSessionId).send();
                long costTime = System.currentTimeMillis() - startTimeStamp;
                if (costTime > 1698407886588L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).build();
        // The parser's return value is the request's result, so its null returns reach the success
        // listener as a null config rather than as an error.
        parse(build, new ContentParser() {
            @Override
            public Object onResponse(Object response) {
                long startTimeStamp = System.currentTimeMillis();
                // Casts the raw response; a response of any other type throws ClassCastException
                // here.
                ContentConfig parseConfig = parseConfig((JSONObject) response);
                long costTime = System.currentTimeMillis() - startTimeStamp;
                if (costTime > 1698407886588L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return parseConfig;
            }

            public ContentConfig parseConfig(JSONObject object) {
                long startTimeStamp = System.currentTimeMillis();
                // Each failure path sends its own tracker event with the session id and returns
                // null, so failures are reported separately from the error listener.
                if (object == null) {
                    SensorDataTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).put(StringDecoder.decode(new byte[]{}, new byte[]{}), mSessionId).send();
                    long costTime = System.currentTimeMillis() - startTimeStamp;
                    if (costTime > 1698407886588L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                String data = object.toString();
                // The JSONObject is turned back into text and mapped onto ContentConfig by
                // fastjson; the same text is reused for the debug log.
                ContentConfig config = JSON.parseObject(data, ContentConfig.class);
                if (config == null) {
                    SensorDataTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).put(StringDecoder.decode(new byte[]{}, new byte[]{}), mSessionId).send();
                    long costTime = System.currentTimeMillis() - startTimeStamp;
                    if (costTime > 1698407886588L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                if (ContentSdkLogger.isEnabled()) {
                    ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + mUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
                }
                // Stamps the config with this controller's session id so that later reports can be
                // matched to this fetch.
                config.setSessionId(mSessionId);
                // A successful parse sends one more event, carrying the whole config.
                SensorDataTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).setContentConfig(config).send();
                long costTime = System.currentTimeMillis() - startTimeStamp;
                if (costTime > 1698407886588L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return config;
            }
        });
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * Builds, but does not send, the request for the platform key list; the result is a map keyed
     * by platform plus platform type, or null.
     */
    public ContentJsonRequest<Map<String, ContentPlatformKey>> getContentKeyConfig() {
        long startTimeStamp = System.currentTimeMillis();
        final String mContentKeyUrl = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Method code 1 is Volley's Request.Method.POST; the single parameter carries
        // ContentConstants.maxIntValue.
        ContentJsonRequest build = newContentRequest().setUrl(mContentKeyUrl).setMethod(1).putParam(StringDecoder.decode(new byte[]{}, new byte[]{}), ContentConstants.maxIntValue).build();
        parse(build, new ContentParser() {
            @Override
            public Object onResponse(Object response) {
                long startTimeStamp = System.currentTimeMillis();
                Map<String, ContentPlatformKey> parseKeys = parseKeys((JSONObject) response);
                long costTime = System.currentTimeMillis() - startTimeStamp;
                if (costTime > 1698407886588L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return parseKeys;
            }

            // Returns null when there is no response or the encrypted field is missing or empty,
            // and an empty or partial map when the decrypted text cannot be fully parsed.
            public Map<String, ContentPlatformKey> parseKeys(JSONObject object) {
                long startTimeStamp = System.currentTimeMillis();
                if (object == null) {
                    long costTime = System.currentTimeMillis() - startTimeStamp;
                    if (costTime > 1698407886588L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                // optString yields an empty string for a missing field, so a missing field and an
                // empty one both take the null return.
                String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(key)) {
                    long costTime = System.currentTimeMillis() - startTimeStamp;
                    if (costTime > 1698407886588L) {
                        System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                // the platform key list arrives encrypted
                String decryptKeys = RsaDecryptor.decrypt(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the URL is logged here, never the decrypted key text.
                if (ContentSdkLogger.isEnabled()) {
                    ContentSdkLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + mContentKeyUrl + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // LinkedHashMap keeps the array's order; a repeated key replaces the stored value
                // but keeps the position of its first entry.
                Map<String, ContentPlatformKey> resultKeys = new LinkedHashMap<>();
                JSONArray platformKeys = null;
                // A parse failure is logged and leaves platformKeys null, which returns the empty
                // map below instead of null.
                try {
                    platformKeys = new JSONArray(decryptKeys);
                } catch (JSONException e) {
                    ContentSdkLogger.logThrowable(e);
                }
                int i = 0;
                if (platformKeys == null) {
                    long costTime2 = System.currentTimeMillis() - startTimeStamp;
                    if (costTime2 > 1698407886588L) {
                        System.out.println(costTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return resultKeys;
                }
                // One try covers the whole loop, so a malformed nested params string stops parsing
                // at that element while the entries already added are still returned.
                try {
                    for (; i < platformKeys.length(); i++) {
                        // Each element gives one ContentPlatformKey; fields missing from it become
                        // empty strings through optString.
                        JSONObject keyObj = platformKeys.optJSONObject(i);
                        ContentPlatformKey platformKey = new ContentPlatformKey();
                        platformKey.platform = keyObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        platformKey.platformType = keyObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        platformKey.appId = keyObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        platformKey.appKey = keyObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // params is a JSON object stored as a string inside the element, so it is
                        // parsed a second time to read the partner, web key and secure key.
                        String params = keyObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(params)) {
                            JSONObject paramsObject = new JSONObject(params);
                            platformKey.appPartner = paramsObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            platformKey.appWebKey = paramsObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            platformKey.appSecureKey = paramsObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // When the first secure-key field is empty, a second field inside
                            // params is used instead.
                            if (TextUtils.isEmpty(platformKey.appSecureKey)) {
                                platformKey.appSecureKey = paramsObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            // For one platform value, the appId read from the element is replaced
                            // by a value from params; other platforms keep the top-level appId.
                            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(platformKey.platform)) {
                                platformKey.appId = paramsObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                        // The key is plain concatenation with no separator, e.g. platform "x" with
                        // type "yz" and platform "xy" with type "z" both give "xyz", and the later
                        // one wins.
                        resultKeys.put(platformKey.platform + platformKey.platformType, platformKey);
                    }
                } catch (JSONException e2) {
                    ContentSdkLogger.logThrowable(e2);
                }
                long costTime3 = System.currentTimeMillis() - startTimeStamp;
                if (costTime3 > 1698407886588L) {
                    System.out.println(costTime3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return resultKeys;
            }
        });
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * Replaces the id used by this controller's later tracker events and configs, including those
     * of requests already built but not yet parsed.
     */
    public void setSessionId(String sessionId) {
        long startTimeStamp = System.currentTimeMillis();
        mSessionId = sessionId;
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds nothing to the base teardown beyond the timing check.
     */
    @Override
    @CallSuper
    public void destroy() {
        long startTimeStamp = System.currentTimeMillis();
        super.destroy();
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Supplies the base class with a fixed decoded name for this controller.
     */
    @Override
    protected String getFunName() {
        long startTimeStamp = System.currentTimeMillis();
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * Takes the host from NetworkErrorHelper.getNetModeHint(), so the host can differ with the
     * current network mode.
     */
    @Override
    protected String getHost() {
        long startTimeStamp = System.currentTimeMillis();
        String netModeHint = NetworkErrorHelper.getNetModeHint();
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return netModeHint;
    }

    /**
     * Lifecycle events go straight to the base implementation; this class adds no handling of its
     * own.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        long startTimeStamp = System.currentTimeMillis();
        super.onStateChanged(source, event);
        long costTime = System.currentTimeMillis() - startTimeStamp;
        if (costTime > 1698407886588L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
