/*
 * Turns JSON configuration into device activation objects and turns a raw JSON string into three
 * string lists. parseMainConfig and parseConfig both hand the shared fields to fillConfigFields,
 * and parseConfig then reads a further set of fields into the subclass object. fillConfigFields
 * relies on parseSubConfig for a nested object and on parseStringList for arrays. parseJsonString
 * builds the JSON object itself from text. When AdCoreConfig.isDebug() is true, each public parser
 * logs its result as fastjson-serialized JSON before returning it.
 */
package com.telmeno.core.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.deviceActivate.ActivationListConfig;
import com.telmeno.core.deviceActivate.ActivationRecord;
import com.telmeno.core.deviceActivate.DeviceActivationInfo;
import com.telmeno.core.deviceActivate.ExtendedActivationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

public class DeviceConfigParser {
    /**
     * Writes the fields shared by both activation types into ret, so the object passed in must
     * already exist; a null config leaves every field of ret untouched.
     */
    private static void fillConfigFields(DeviceActivationInfo ret, JSONObject config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1698407880556L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Each read uses an opt* getter, so a missing or mistyped key never throws and the field
        // gets the stated fallback (optString gives an empty string).
        ret.deviceId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback here is true, unlike the other booleans, so a config without this key
        // counts as activated.
        ret.defaultActivated = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        ret.statusCode = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // A config without this key reads as version 1, not 0.
        ret.version = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // A missing or non-object nested value yields a null record rather than an empty one.
        ret.record = parseSubConfig(config.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        ret.flagged = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        ret.token = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ret.synced = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // tags is never null, even when the array is absent, because parseStringList always
        // returns a list.
        ret.tags = parseStringList(config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        ret.timestamp = config.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1698407880556L) {
            System.out.println(costTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always returns a new object, even for a null config, in which case only the constructor
     * defaults are set.
     */
    public static ExtendedActivationInfo parseConfig(JSONObject config) {
        long startTime = System.currentTimeMillis();
        ExtendedActivationInfo ret = new ExtendedActivationInfo();
        if (config != null) {
            // ExtendedActivationInfo is passed where a DeviceActivationInfo is expected, so the
            // shared fields are filled first and the extended fields are then read from the same
            // config.
            fillConfigFields(ret, config);
            ret.enabled = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            ret.name = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.label = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.code = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.value = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.hidden = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            ret.locked = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // expireTime is written only when the key exists, so an absent key keeps the value the
            // new object was built with instead of forcing 0.
            if (config.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ret.expireTime = config.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
            }
            ret.reported = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            ret.source = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.target = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.keywords = parseStringList(config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ret.extra = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret.description = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // fastjson serializes the whole result, so this debug cost grows with the size of the
        // parsed lists.
        if (AdCoreConfig.isDebug()) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(ret));
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880556L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Builds the nested record of active flag and activation time; returns null for a null input,
     * which callers store as is.
     */
    private static ActivationRecord parseSubConfig(JSONObject config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1698407880556L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        ActivationRecord ret = new ActivationRecord();
        ret.active = config.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // A missing time reads as 0.
        ret.activeTime = config.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1698407880556L) {
            System.out.println(costTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Unlike parseConfig, this does not check config for null itself and leaves that to
     * fillConfigFields, which returns early; the result is still a non-null object.
     */
    public static DeviceActivationInfo parseMainConfig(JSONObject config) {
        long startTime = System.currentTimeMillis();
        DeviceActivationInfo ret = new DeviceActivationInfo();
        fillConfigFields(ret, config);
        if (AdCoreConfig.isDebug()) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(ret));
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880556L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    // Collects the non-empty strings of the array; never returns null
    private static List<String> parseStringList(JSONArray jsonArray) {
        long startTime = System.currentTimeMillis();
        List<String> ret = new ArrayList<>();
        // Example: ["a", "", "b"] gives [a, b]; a null or empty array gives an empty list.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.optString(i);
                // Empty strings are skipped, so the list can be shorter than the array.
                if (!TextUtils.isEmpty(str)) {
                    ret.add(str);
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1698407880556L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Returns null only for null or empty text; malformed text still returns an object.
     */
    public static ActivationListConfig parseJsonString(String jsonString) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(jsonString)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1698407880556L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Created before parsing, so a parse failure still hands back this object.
        ActivationListConfig mapping = new ActivationListConfig();
        try {
            // Only this constructor can throw here, because optJSONArray never does; on a throw,
            // none of the three lists are assigned.
            JSONObject jsonObject = new JSONObject(jsonString);
            // Each list is parsed by parseStringList, so a missing key gives an empty list, not
            // null.
            mapping.primaryList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            mapping.secondaryList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            mapping.tertiaryList = parseStringList(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
            // The error is only printed; callers cannot tell malformed text from text that simply
            // has no lists.
            e.printStackTrace();
        }
        if (AdCoreConfig.isDebug()) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(mapping));
        }
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1698407880556L) {
            System.out.println(costTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mapping;
    }
}
