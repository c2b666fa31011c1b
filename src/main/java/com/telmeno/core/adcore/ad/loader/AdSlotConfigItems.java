package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.core.bean.AdConfigItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The configured items (priority, weight, expiry) of the ad slots, by slot id; nothing here fills it yet. */
public final class AdSlotConfigItems {
    private static final Map<String, AdConfigItem> items = new ConcurrentHashMap<>();

    private AdSlotConfigItems() {
    }

    public static AdConfigItem get(String slotId) {
        return slotId != null ? items.get(slotId) : null;
    }
}
