/*
 * Keeps a per-request timeout in milliseconds, picked from a JSON list of timeout items whose
 * keywords are checked against the current checksum. The JSON and a separate integer are stored in
 * an MMKV store that the private constructor opens once for the lazily created singleton.
 * updateConfig applies a new list to memory at once and writes the raw text on a background
 * executor. getTimeout reloads that stored text only while no item has matched, and returns 12000
 * ms when none does. getCachedValue and setCachedValue handle the separate integer apart from the
 * timeout path.
 */
package com.syvetor.main.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.ChecksumUtils;

/**
 * 超时配置缓存管理
 */
public class TimeoutConfigCache {
    private static final int DEFAULT_TIMEOUT_MS = 12000;

    private static final String unusedKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    private static final String configCacheKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private static final String timeoutCacheKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public final String logTag = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * -1 means no item has matched yet; once any match sets it, getTimeout stops reading the
     * store.
     */
    private int cachedTimeout = -1;
    private final MMKV cache;

    // null until loaded from MMKV
    private Integer cachedValue = null;

    private void saveConfig(String configJson) {
        try {
            cache.encode(configCacheKey, configJson);
        } catch (Exception e) {
        }
    }

    /**
     * Scans every item without stopping, so when several items match the last one wins: items of 5
     * s then 8 s, both matching, leave 8000.
     */
    private void applyTimeout(List<ResponseParser.TimeoutItem> items) {
        for (ResponseParser.TimeoutItem item : items) {
            for (String keyword : item.getKeywords()) {
                if (ChecksumUtils.containsCurrentChecksum(keyword)) {
                    // configured in seconds
                    cachedTimeout = item.timeoutSeconds * 1000;
                    // Leaves only this item's keyword loop; the outer loop goes on to later items.
                    break;
                }
            }
        }
    }

    public int getTimeout() {
        if (cachedTimeout == -1) {
            // A missing key reads as "", which the isEmpty check then skips.
            String jsonConfig = cache.decodeString(configCacheKey, "");
            if (!TextUtils.isEmpty(jsonConfig)) {
                try {
                    // A parse failure is swallowed, which leaves the timeout at -1 and takes the
                    // default branch below.
                    List<ResponseParser.TimeoutItem> items = JSON.parseArray(jsonConfig, ResponseParser.TimeoutItem.class);
                    if (items != null) {
                        applyTimeout(items);
                    }
                } catch (Exception e) {
                }
            }
        }
        if (cachedTimeout == -1) {
            LogUtils.log(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            // Default used whenever no stored or updated item matched the checksum.
            return 12000;
        }
        LogUtils.log(logTag, StringDecoder.decode(
                new byte[]{}, new byte[]{}) + cachedTimeout + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return cachedTimeout;
    }

    public int getCachedValue() {
        if (cachedValue == null) {
            // A missing key gives -1; the value is read from the store only once and then served
            // from memory.
            cachedValue = cache.decodeInt(timeoutCacheKey, -1);
        }
        return cachedValue;
    }

    public void updateConfig(String rawJson) {
        // Null or empty input changes nothing, and nothing is saved.
        if (TextUtils.isEmpty(rawJson)) return;
        try {
            List<ResponseParser.TimeoutItem> items = JSON.parseArray(rawJson, ResponseParser.TimeoutItem.class);
            if (items != null) {
                applyTimeout(items);
            }
        } catch (Exception e) {
        }
        // The raw text is saved even if parsing failed or no item matched, and the write runs
        // after the in-memory update.
        BackgroundExecutor.getInstance().execute(() -> saveConfig(rawJson));
    }

    public void setCachedValue(int value) {
        this.cachedValue = value;
        // Memory is updated before the store, so reads in this process see the new value at once.
        cache.encode(timeoutCacheKey, value);
    }

    private TimeoutConfigCache() {
        cache = MmkvManager
                .getInstance()
                .getMmkv(StringDecoder
                        .decode(new byte[]{}, new byte[]{}));
    }

    public static TimeoutConfigCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built on the first getInstance call; class initialization makes the creation happen once.
     */
    private static final class InstanceHolder {
        private static final TimeoutConfigCache instance = new TimeoutConfigCache();
    }
}
