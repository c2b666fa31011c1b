/*
 * Supplies the SDK server's hosts and the signed params attached to requests. Hosts are chosen by
 * the net mode that IModuleSceneAdService reports, and buildUrl joins a host, a function name and
 * a path. getCommonParams gathers the product id, the manifest app key, the SDK version, the
 * Android id (unless disabled) and the current time, then signs them with sign().
 * prepareRequestParams copies a body and nests those params in it under KEY_COMMON.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfo;

/** The SDK server's hosts, its url scheme and the common signed params every request carries. */
public final class NetConfig {

    /** net mode of the test server */
    public static final int NET_MODE_TEST = 0;

    public static final String KEY_COMMON = StringDecoder.decode(new byte[]{}, new byte[]{});
    /** key of an array body */
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These keys name the sent time and its signature in the common params.
     */
    public static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SIGNATURE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private NetConfig() {
    }

    /**
     * The service is looked up on each call rather than stored, so a change of net mode takes
     * effect on the next host lookup.
     */
    private static IModuleSceneAdService service() {
        return ServiceLocator.getService(IModuleSceneAdService.class);
    }

    /** the business server, by net mode */
    public static String getHost() {
        // Any mode other than NET_MODE_TEST (0) gets the production host.
        if (service().getNetMode() == NET_MODE_TEST) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** the ad server, by net mode */
    public static String getBaseHost() {
        if (service().getNetMode() == NET_MODE_TEST) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String baseUrl() {
        return getBaseHost();
    }

    public static String getServerHost() {
        return getHost();
    }

    /** {@code host/funName/path}, with single slashes */
    public static String buildUrl(String host, String funName, String path) {
        // Examples: host "a/" with "fun" and "/p" gives "a/fun/p"; host "a/" with "/fun" gives
        // "a/fun". An empty or null part is skipped, and a null host starts from empty, so the
        // first part goes in unchanged.
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{funName, path}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                url.append(part.substring(1));
            } else if (slashEnd || slashStart || url.length() == 0) {
                url.append(part);
            } else {
                url.append('/').append(part);
            }
        }
        return url.toString();
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /** the app's key, from the manifest's meta-data */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // A missing key yields "", and any other value, such as a number, becomes its
                // string form; a failed package lookup is printed and also yields "".
                Object value = metaData.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The params every request carries: product, app key, SDK version, device, time, and a signature
     * over them.
     */
    public static JSONObject getCommonParams(Context context) {
        JSONObject common = new JSONObject();
        IModuleSceneAdService service = service();
        // The time is taken once and used both as the sent value and in the signature, so the two
        // always match.
        long timestamp = System.currentTimeMillis();
        String prdId = service.getPrdId();
        // With a null context the app key is "" and the Android id is left out, but the remaining
        // params are still filled in and signed.
        String appKey = context == null ? "" : getAppKey(context);
        try {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), prdId);
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), service.getSDKVersionCode());
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), service.getSDKVersionName());
            if (context != null && !service.isDisableAndroidId()) {
                common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAndroidId(context));
            }
            common.put(KEY_TIMESTAMP, timestamp);
            // Only the product id, app key and time go into the signature; the versions and the
            // Android id are sent outside it.
            common.put(KEY_SIGNATURE, sign(prdId, appKey, timestamp));
        } catch (JSONException e) {
            // The error is only printed, so the returned params may be partly filled.
            e.printStackTrace();
        }
        return common;
    }

    /** SHA-256, in hex, of product id, app key and time */
    public static String sign(String prdId, String appKey, long timestamp) {
        // Null parts count as empty; for example, product "p", key "k" and time 1000 hash the
        // UTF-8 text "pk1000".
        String text = (prdId == null ? "" : prdId) + (appKey == null ? "" : appKey) + timestamp;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned and %02x pads it, so the result is 64 lowercase
                // hex digits, or "" if SHA-256 is unavailable.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** a copy of the params with the common signed params under {@link #KEY_COMMON} */
    public static JSONObject prepareRequestParams(JSONObject params) {
        // Top-level keys are copied into a new object, so the caller's object keeps its keys,
        // though nested values are shared; a body key equal to KEY_COMMON gets overwritten.
        JSONObject result = new JSONObject();
        try {
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, params.get(key));
                }
            }
            // The service's application is used, not a caller's context, and even null params
            // still get the common params.
            result.put(KEY_COMMON, getCommonParams(service().getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
