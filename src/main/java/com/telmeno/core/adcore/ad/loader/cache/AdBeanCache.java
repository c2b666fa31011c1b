package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The statistics of each shown ad by its chain (session) id, so that a coin award after the ad can carry its eCPM. */
public final class AdBeanCache {
    private static final AdBeanCache INSTANCE = new AdBeanCache();
    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    public static AdBeanCache getInstance() {
        return INSTANCE;
    }

    public void putBean(String chainId, StatisticsAdBean bean) {
        if (chainId != null && bean != null) {
            beans.put(chainId, bean);
        }
    }

    public StatisticsAdBean getBean(String chainId) {
        return chainId == null ? null : beans.get(chainId);
    }
}
