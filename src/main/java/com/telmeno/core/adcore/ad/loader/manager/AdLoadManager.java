/*
 * Remembers for the whole process which position, type and scene combinations have loaded.
 * setLoadSucceed adds or removes a combined key in one static synchronized set, and isLoadSucceed
 * tests for it. A key stays until a later setLoadSucceed with false.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 记录哪些广告位（按位置、类型、场景）已加载成功
 */
public class AdLoadManager {
    private static final Set<String> succeedKeys = Collections.synchronizedSet(new HashSet<>());

    private static String key(String positionId, int positionType, String sceneAdId) {
        // Joins the parts with '|': ("p1", 2, "s9") gives "p1|2|s9"; a null id is written as
        // "null".
        return positionId + "|" + positionType + "|" + sceneAdId;
    }

    public static boolean isLoadSucceed(String positionId, int positionType, String sceneAdId) {
        return succeedKeys.contains(key(positionId, positionType, sceneAdId));
    }

    public static void setLoadSucceed(String positionId, int positionType, String sceneAdId, boolean succeed) {
        // Adding a present key or removing an absent one leaves the set as it was, so repeated
        // calls change nothing.
        if (succeed) {
            succeedKeys.add(key(positionId, positionType, sceneAdId));
        } else {
            succeedKeys.remove(key(positionId, positionType, sceneAdId));
        }
    }

    /** 广告位的加载配置 */
    public static class AdLoadManagerConfig {
        public String positionKey;
    }
}
