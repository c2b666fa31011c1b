/*
 * Keeps each position's strategy config in memory and in a private SharedPreferences file, stored
 * as JSON keyed by position id. load must run first: it reads every saved string back into a
 * PositionConfigBean, marks the cache ready, and wakes callbacks waiting in AdController. The
 * class also holds the global config and a per-process set of positions whose config was already
 * fetched from the server.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.controller.AdController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位策略配置的本地缓存。load 读入上次保存的配置后即为就绪，并通知 AdController 上等待的回调。
 */
public class AdCache {
    private static final String PREFS = "ad_position_config_cache";
    private static final Map<String, PositionConfigBean> configs = new ConcurrentHashMap<>();
    /**
     * Held only in memory, so the set is empty again in each new process.
     */
    private static final Set<String> netLoaded = ConcurrentHashMap.newKeySet();
    private static SharedPreferences prefs;
    private static volatile boolean ready;

    private static volatile GlobalConfigBean globalConfig;

    /** 广告的全局配置（并发数、频次限制），未取得时为 null */
    public static GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }

    public static void setGlobalConfig(GlobalConfigBean config) {
        globalConfig = config;
    }

    /** 读入保存的配置 */
    public static void load(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Entries whose value is not a String are skipped.
            if (entry.getValue() instanceof String) {
                configs.put(entry.getKey(), JSON.parseObject((String) entry.getValue(), PositionConfigBean.class));
            }
        }
        // ready is set before the notify, so woken callbacks already see isReady as true.
        ready = true;
        AdController.getInstance().notifyReady();
    }

    public static boolean isReady() {
        return ready;
    }

    /** 该广告位本次运行已向服务端取过配置 */
    public static void markNetConfigLoaded(String positionId) {
        netLoaded.add(positionId);
    }

    public static boolean isNetConfigLoaded(String positionId) {
        return netLoaded.contains(positionId);
    }

    public static PositionConfigBean getLocalConfig(String positionId) {
        return positionId != null ? configs.get(positionId) : null;
    }

    public static void saveLocalConfig(String positionId, PositionConfigBean config) {
        if (positionId == null || config == null) {
            return;
        }
        configs.put(positionId, config);
        // Before load has run, a save only updates memory. After load, apply writes to disk
        // asynchronously.
        if (prefs != null) {
            prefs.edit().putString(positionId, JSON.toJSONString(config)).apply();
        }
    }
}
