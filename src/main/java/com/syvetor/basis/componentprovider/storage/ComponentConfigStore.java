/*
 * Persists one component configuration as a JSON string in a named MMKV store and reads it back as
 * a ComponentConfig. saveConfigJson writes the raw text, and getConfig fetches it through
 * loadConfigJson and parses it with fastjson.
 */
package com.syvetor.basis.componentprovider.storage;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

public class ComponentConfigStore {
    private static final String MMKV_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ComponentConfig getConfig() {
        String value = loadConfigJson();
        ComponentConfig sheMallConfig = null;
        try {
            // Any parsing exception is swallowed, so callers get null for unreadable JSON and must
            // check for it.
            sheMallConfig = JSON.parseObject(value, ComponentConfig.class);
        }catch (Exception e){

        }
        return sheMallConfig;
    }

    public static void saveConfigJson(String configJson) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_NAME);
        // When the manager yields no store, the save is silently dropped.
        if(null!=mmkv) {
            mmkv.encode(CONFIG_KEY, configJson);
        }
    }

    public static String loadConfigJson() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_NAME);
        if(null!=mmkv) {
            // A missing entry and an unavailable store both come back as an empty string, never
            // null.
            return mmkv.decodeString(CONFIG_KEY, "");
        }
        return "";
    }

}
