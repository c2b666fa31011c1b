/*
 * Holds the latest server-sent id config for each platform name; a later save for the same
 * platform replaces the earlier one.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端下发的各平台 id 配置（按平台名）
 */
public class AdSourceIDConfigStore {
    private static final Map<String, AdSourceIDConfig> configs = new ConcurrentHashMap<>();

    public static void save(AdSourceIDConfig config) {
        // A null config, or one with no platform, is ignored.
        if (config != null && config.platform != null) {
            configs.put(config.platform, config);
        }
    }

    /** 当前保存的全部配置 */
    public static Map<String, AdSourceIDConfig> getAll() {
        // Returns a copy, so callers can change the result without affecting the store.
        return new HashMap<>(configs);
    }
}
