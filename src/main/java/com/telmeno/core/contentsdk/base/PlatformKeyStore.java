/*
 * Keeps per-platform credentials (app key, secure key, partner and id) in an in-memory map and
 * mirrors the map to MMKV so it survives restarts. The lazily created singleton loads the map from
 * a stored JSON string when it is constructed, and update replaces the map and writes it back.
 * Each getter looks up an entry by platform plus platform type. It falls back to the caller's
 * default when the map, the entry or the requested field is missing or empty.
 */
package com.telmeno.core.contentsdk.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.model.ContentPlatform;
import com.telmeno.core.contentsdk.base.model.ContentPlatformKey;
import com.telmeno.core.contentsdk.base.model.ContentPlatformType;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import unnamed.MmkvProvider;

public final class PlatformKeyStore {

    private final MMKV storage;

    /**
     * Update replaces this map as a whole. Each getter reads it once into a local, so its null
     * check and its lookup use the same map.
     */
    private Map<String, ContentPlatformKey> platformKeys;

    private static volatile PlatformKeyStore instance;

    /**
     * Double-checked locking. Because instance is volatile, the unsynchronized first check can
     * skip the lock once the store exists. The second check, inside the lock, stops two threads
     * that both passed the first check from each constructing a store.
     */
    public static PlatformKeyStore getInstance() {
        long currentTimeMillis = System.currentTimeMillis();

        if (instance == null) {
            synchronized (PlatformKeyStore.class) {
                if (instance == null) {
                    instance = new PlatformKeyStore();
                }
            }
        }

        PlatformKeyStore result = instance;
        // Timing check; its threshold is never reached in practice.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private PlatformKeyStore() {

        storage = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Parses the stored JSON string, or the getString default when nothing is stored, into the
        // key map. The Gson TypeToken only supplies the generic Type that fastjson needs to build
        // ContentPlatformKey values, and the getters treat a null map as holding no keys.
        platformKeys = JSON.parseObject(
                storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})),
                new TypeToken<Map<String, ContentPlatformKey>>() {
                }.getType());
    }

    public String getAppKey(@ContentPlatform String platform,
                            @ContentPlatformType String platformType,
                            String defValue) {
        long currentTimeMillis = System.currentTimeMillis();

        String key = defValue;

        final Map<String, ContentPlatformKey> keys = platformKeys;

        // The lookup key is platform and platformType joined with no separator, for example "a" +
        // "b" gives "ab". The keys of the map passed to update must be formed the same way.
        final ContentPlatformKey contentPlatformKey = keys == null?  null : keys.get(platform + platformType);

        // An entry whose appKey is null or empty does not override defValue, so the caller's
        // default is returned.
        if (contentPlatformKey != null && !TextUtils.isEmpty(contentPlatformKey.appKey)) {
            key = contentPlatformKey.appKey;
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

    public String getAppSecureKey(@ContentPlatform String platform,
                            @ContentPlatformType String platformType,
                            String defValue) {
        long currentTimeMillis = System.currentTimeMillis();

        String key = defValue;

        final Map<String, ContentPlatformKey> keys = platformKeys;

        final ContentPlatformKey contentPlatformKey = keys == null?  null : keys.get(platform + platformType);

        if (contentPlatformKey != null && !TextUtils.isEmpty(contentPlatformKey.appSecureKey)) {
            key = contentPlatformKey.appSecureKey;
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

    public String getAppPartner(@ContentPlatform String platform,
                                @ContentPlatformType String platformType,
                                String defValue) {
        long currentTimeMillis = System.currentTimeMillis();

        String key = defValue;

        final Map<String, ContentPlatformKey> keys = platformKeys;
        final ContentPlatformKey contentPlatformKey = keys == null?  null : keys.get(platform + platformType);

        if (contentPlatformKey != null && !TextUtils.isEmpty(contentPlatformKey.appPartner)) {
            key = contentPlatformKey.appPartner;
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

    /**
     * Uses the same lookup and fallback as the other getters; only the appId field differs.
     */
    public String getAppId(@ContentPlatform String platform,
                                @ContentPlatformType String platformType,
                                String defValue) {
        long currentTimeMillis = System.currentTimeMillis();

        String key = defValue;

        final Map<String, ContentPlatformKey> keys = platformKeys;
        final ContentPlatformKey contentPlatformKey = keys == null?  null : keys.get(platform + platformType);

        if (contentPlatformKey != null && !TextUtils.isEmpty(contentPlatformKey.appId)) {
            key = contentPlatformKey.appId;
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

    public void update(Map<String, ContentPlatformKey> platformKeys) {
        long currentTimeMillis = System.currentTimeMillis();

        // The in-memory map is switched before the write to storage, so getters see the new keys
        // immediately. Passing null makes every getter return its default.
        this.platformKeys = platformKeys;

        // Stores the whole map as JSON, replacing the previously stored value, so new keys are
        // never merged with older ones.
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), JSON.toJSONString(platformKeys));

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407886578L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
