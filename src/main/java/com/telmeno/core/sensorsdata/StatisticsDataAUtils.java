package com.telmeno.core.sensorsdata;

import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** Device and screen properties of statistics events, and JSON merging. */
public final class StatisticsDataAUtils {

    private StatisticsDataAUtils() {
    }

    /** puts every key of source into target, replacing target's value */
    public static void copyJson(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void mergeJson(JSONObject source, JSONObject target) {
        copyJson(source, target);
    }

    public static void mergeJsonObject(JSONObject source, JSONObject target) {
        copyJson(source, target);
    }

    /** the maker */
    public static String getDeviceProperty() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "UNKNOWN" : manufacturer.trim();
    }

    /** the locale's country, or its language when it names none */
    public static String getRegionInfo() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getCountry();
    }

    private static boolean turned(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** the width of the screen held upright */
    public static int getScreenWidth(int rotation, int width, int height) {
        return turned(rotation) ? height : width;
    }

    /** the height of the screen held upright */
    public static int getScreenHeight(int rotation, int width, int height) {
        return turned(rotation) ? width : height;
    }

    public static String getScreenOrientation(int rotation, int width, int height) {
        return width > height ? "landscape" : "portrait";
    }

    /** upright width x height */
    public static String getScreenDescriptor(int rotation, int width, int height) {
        return getScreenWidth(rotation, width, height) + "x" + getScreenHeight(rotation, width, height);
    }
}
