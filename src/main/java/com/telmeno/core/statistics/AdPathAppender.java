/*
 * Adds a scene's primary and secondary path values to outgoing data. appendSceneParams adds them
 * as two query parameters on a URL. addSceneParamsToJson adds them as two fields of a nested
 * object inside a JSON string. Both methods are static and keep no state, and each returns its
 * input unchanged when it cannot use it.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPathAppender {

    /**
     * 在原始链接后面追加场景路径参数，链接为空时原样返回
     */
    public static String appendSceneParams(String url, SceneAdPath point) {
        long startTime = System.currentTimeMillis();
        // Null or empty URLs return before point is read, so point may be null on this path only.
        if (TextUtils.isEmpty(url)) {
            long elapsedEmpty = System.currentTimeMillis() - startTime;
            if (elapsedEmpty > 1698407880863L) System.out.println(elapsedEmpty + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return url;
        }
        Uri uri = Uri.parse(url);
        // buildUpon keeps the existing query. appendQueryParameter adds and encodes values but
        // never replaces, so a URL that already has these keys ends up with both copies.
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), point.getPrimaryPath());
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), point.getSecondaryPath());
        String resultUrl = builder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880863L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resultUrl;
    }


    public static String addSceneParamsToJson(String jsonSt, SceneAdPath point)  {
        long startTime = System.currentTimeMillis();
        // Starts as the input, so a string that fails to parse is returned as given.
        String result = jsonSt;
        try {
            String sceneKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            JSONObject jsonObject = new JSONObject(jsonSt);
            // Null when the key is absent or its value is not an object. In that case a fresh
            // object takes its place, so a non-object value under the scene key is overwritten.
            JSONObject sceneObj = jsonObject.optJSONObject(sceneKey);
            if (sceneObj == null) {
                sceneObj = new JSONObject();
            }
            // put overwrites same-named fields and keeps any other fields already in the nested
            // object.
            sceneObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), point.getPrimaryPath());
            sceneObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), point.getSecondaryPath());
            jsonObject.put(sceneKey, sceneObj);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880863L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
