/*
 * Builds extra parameters for each Baidu ad request from one shared instance: a fresh random id,
 * the position type, a bidding flag, and a running count of requests made so far for that position
 * type.
 */
package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 百度请求的自定义参数：本次请求的 id、广告位类型、是否竞价，以及该类型广告位的第几次请求
 */
public class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();
    private final Map<Integer, Integer> requestCounts = new HashMap<>();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because each call reads and writes the shared count map. Counts start at 1 per
     * type and are never reset, so the first call for type 3 gives 1 and the second gives 2.
     */
    public synchronized ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        Integer count = requestCounts.get(positionType);
        count = count == null ? 1 : count + 1;
        requestCounts.put(positionType, count);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UUID.randomUUID().toString());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(positionType));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidding ? "1" : "0");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(count));
        return params;
    }
}
