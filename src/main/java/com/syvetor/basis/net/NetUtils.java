package com.syvetor.basis.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.OaidHelper;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.ChannelHelper;
import unnamed.DeviceInfo;

/**
 * URLs, common parameters and signing of the own server's requests.
 *
 * <p>An {@code env} argument is the server environment that the caller names: a Boolean (true: the test
 * server), a number ({@link #SERVER_TEST}, {@link #SERVER_PROD}, {@link #SERVER_PRE}); anything else follows
 * the app's debug switch.
 *
 * <p>Signing: a signed body holds the body, the time (ms) and MD5hex(appKey + data + timestamp), where data is the
 * body's JSON text, under the server's keys {@link #KEY_DATA}, {@link #KEY_TIMESTAMP}, {@link #KEY_SIGN}.
 */
public final class NetUtils {
    public static final int SERVER_TEST = 0;
    public static final int SERVER_PROD = 1;
    public static final int SERVER_PRE = 2;

    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String HOST = com.hh.config.AppConfig.hostName;
    private static final String SIGN_KEY = com.hh.config.AppConfig.appKey;

    private NetUtils() {
    }

    // ==================== environment and hosts ====================

    public static boolean isDebug() {
        return AppDebugUtils.isDebug();
    }

    private static int serverOf(Object env) {
        if (env instanceof Boolean) {
            return (Boolean) env ? SERVER_TEST : SERVER_PROD;
        }
        if (env instanceof Number) {
            return ((Number) env).intValue();
        }
        return isDebug() ? SERVER_TEST : SERVER_PROD;
    }

    public static boolean isTestServer() {
        return serverOf(null) == SERVER_TEST;
    }

    public static boolean isPreServer() {
        return serverOf(null) == SERVER_PRE;
    }

    /** The server's base URL; the app knows one host, which every environment uses. */
    public static String getBaseUrl(boolean test) {
        return HOST;
    }

    public static String getBaseUrl(Object env) {
        return getBaseUrl(serverOf(env) == SERVER_TEST);
    }

    public static String getHost(boolean test) {
        return getBaseUrl(test);
    }

    public static String baseUrl(Object env) {
        return getBaseUrl(env);
    }

    /** The host that DramaNetModel's URLs start with. */
    public static String getCommonParams(Object env) {
        return getBaseUrl(env);
    }

    // ==================== URLs ====================

    /** Joins URL parts with single slashes; empty parts are left out. */
    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() == 0) {
                sb.append(part);
                continue;
            }
            boolean endSlash = sb.charAt(sb.length() - 1) == '/';
            boolean startSlash = part.charAt(0) == '/';
            if (endSlash && startSlash) {
                sb.append(part, 1, part.length());
            } else if (!endSlash && !startSlash) {
                sb.append('/').append(part);
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** base URL of env / service / path. */
    public static String buildUrl(String path, String service, Object env) {
        return join(getBaseUrl(env), service, path);
    }

    /** host / service / path (DramaNetModel). */
    public static String buildUrl(String host, String service, String path, Object env) {
        return join(host, service, path);
    }

    public static String getServiceUrl(String path, String service, Object env) {
        return buildUrl(path, service, env);
    }

    public static String joinUrl(String base, String path, String service, Object env) {
        return join(base, service, path);
    }

    /** The URL with the signature of its path appended as the query parameter sign. */
    public static String buildSignedUrl(String path, String service, Object env) {
        String url = buildUrl(path, service, env);
        long timestamp = System.currentTimeMillis();
        String sign = sign(url, timestamp);
        return url + (url.contains("?") ? "&" : "?") + KEY_TIMESTAMP + "=" + timestamp + "&" + KEY_SIGN + "=" + sign;
    }

    // ==================== common parameters ====================

    /** The common parameters that every request body carries (the device and app head). */
    public static JSONObject createBody(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceId(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaid(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUserId(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getVersionName(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getVersionCode(context));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject createParams(Context context) {
        return createBody(context);
    }

    public static JSONObject buildBaseParams(Context context) {
        return createBody(context);
    }

    public static JSONObject getBaseParams(Context context) {
        return createBody(context);
    }

    public static JSONObject createJson(Context context) {
        return createBody(context);
    }

    /** The common parameters; withDevice adds the device details (network, screen, user agent). */
    public static JSONObject getParams(Context context, boolean withDevice) {
        JSONObject json = createBody(context);
        if (withDevice) {
            try {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getNetworkType(context));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getScreenResolution(context));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getUserAgent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** The device details for the ad SDK; withImei adds the IMEI, withLocation the last known location. */
    public static JSONObject getDeviceInfo(Context context, boolean withImei, boolean withLocation) {
        JSONObject json = getParams(context, true);
        try {
            if (withImei) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getImei(context));
            }
            if (withLocation) {
                double[] location = DeviceInfo.getLocation(context);
                if (location != null && location.length >= 2) {
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), location[0]);
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), location[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // ==================== identities ====================

    public static String getDeviceId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getClientId(Context context) {
        return getDeviceId(context);
    }

    public static String getPathParam(Context context) {
        return getDeviceId(context);
    }

    /** MD5 (hex) of the device id and the OAID: changes when either changes. */
    public static String getDeviceHash(Context context) {
        return md5(getDeviceId(context) + getOaid(context));
    }

    public static String getOaid(Context context) {
        String oaid = OaidHelper.getOaid(context);
        return oaid == null ? "" : oaid;
    }

    public static String getUserId(Context context) {
        String userId = ComponentManager.Companion.getInstance().getUserProvider().getUserId();
        return userId == null ? "" : userId;
    }

    /** The user id cached for this device (SignInStreakChecker). */
    public static String getCachePrefs(Context context) {
        return getUserId(context);
    }

    // ==================== signing ====================

    /** MD5 (hex) of the sign key, the text and the timestamp. */
    public static String sign(String text, long timestamp) {
        return md5(SIGN_KEY + text + timestamp);
    }

    /** The body signed as the class comment says. */
    public static JSONObject signBody(JSONObject body, Object env) {
        JSONObject signed = new JSONObject();
        String data = body == null ? "" : body.toString();
        long timestamp = System.currentTimeMillis();
        try {
            signed.put(KEY_DATA, body == null ? new JSONObject() : body);
            signed.put(KEY_TIMESTAMP, timestamp);
            signed.put(KEY_SIGN, sign(data, timestamp));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signed;
    }

    public static JSONObject wrapParams(JSONObject body, Object env) {
        return signBody(body, env);
    }

    public static JSONObject buildRequestBody(JSONObject body, Object env) {
        return signBody(body, env);
    }

    public static JSONObject wrapRequestBody(JSONObject body, Object env) {
        return signBody(body, env);
    }

    public static JSONObject encrypt(JSONObject body, Object env) {
        return signBody(body, env);
    }

    public static JSONObject encryptBody(JSONObject body, Object env) {
        return signBody(body, env);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
