/*
 * Groups ad preload requests by their tag, so that a request either joins a load already tracked
 * for that tag or is registered as the tracked load itself. preload hands each request to a
 * single-thread executor, so doPreload calls run one at a time in submission order. A running
 * request becomes the primary entry in adCache under its tag and collects later non-running
 * requests with the same tag. When the primary's listener reports a load or a failure, each
 * collected request gets reloadCache and the tag's entry is removed. A non-running request with no
 * primary is tracked in loadingKeys until its own listener fires. The callback gets true when the
 * request joined an existing load and false when it was registered on its own.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdPreloadManager {

    public static AdPreloadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Maps a tag to an inner map from the primary running request to the requests queued behind
     * it. doPreload only inserts a new key into an empty inner map, so each inner map holds at
     * most one primary key.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<CacheKey,
            CopyOnWriteArrayList<CacheKey>>> adCache = new ConcurrentHashMap<>();
    /**
     * Tags of non-running requests whose own load is being tracked. A running request with one of
     * these tags is answered true and is not registered.
     */
    private final CopyOnWriteArrayList<String> loadingKeys = new CopyOnWriteArrayList<>();
    /**
     * One worker thread makes doPreload calls sequential. The listener callbacks below are not
     * routed through this executor, so they can touch the collections at the same time as
     * doPreload, which the concurrent collections allow.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static class PreloadListener extends AdLogListener {
        final AdManager request;

        public PreloadListener(AdManager request) {
            this.request = request;
        }
    }

    /**
     * Wraps a request so that map membership follows AdManager.equals and hashCode; two keys match
     * exactly when their requests are equal.
     */
    private static class CacheKey {
        private AdManager request;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof CacheKey)) {
                return false;
            }

            CacheKey other = (CacheKey) obj;
            return request.equals(other.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    /**
     * Holder idiom: instance is created the first time getInstance touches this class, and JVM
     * class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final AdPreloadManager instance = new AdPreloadManager();
    }

    /**
     * Runs only on the executor thread. A null or empty tag is answered false before any state
     * changes.
     */
    private void doPreload(AdManager request, AdCallback<Boolean> callback) {
        String key = request.getTag();

        if (TextUtils.isEmpty(key)) {
            callback.onResult(false);
            return;
        }

        CacheKey cacheKey = new CacheKey();
        cacheKey.request = request;

        if (request.isRunning()) {
            if (loadingKeys.contains(key)) {
                LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.onResult(true);
                return;
            }

            ConcurrentHashMap<CacheKey, CopyOnWriteArrayList<CacheKey>> value;
            if (adCache.containsKey(key)) {
                value = adCache.get(key);
                if (value == null) {
                    value = new ConcurrentHashMap<>();
                }
            } else {
                value = new ConcurrentHashMap<>();
                adCache.put(key, value);
            }

            // A primary already exists for this tag, so this running request is not registered
            // again.
            if (!value.isEmpty()) {
                callback.onResult(true);
                return;
            }

            // this request becomes the primary load; queued requests are reloaded once it finishes
            value.put(cacheKey, new CopyOnWriteArrayList<>());
            // Both outcomes do the same thing: reload every waiting request, then drop the tag so
            // the next running request can become primary. If the list lookup returns null, the
            // method returns before the remove and the tag entry stays.
            cacheKey.request.addListener(new PreloadListener(request) {
                @Override
                public void onAdFailed(String msg) {
                    LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    List<CacheKey> requMap = getCachedList(request);
                    if (requMap == null) {
                        return;
                    }
                    for (CacheKey cacheKey : requMap) {
                        cacheKey.request.reloadCache();
                    }
                    adCache.remove(request.getTag());
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.logi(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    List<CacheKey> requMap = getCachedList(request);
                    if (requMap == null) {
                        return;
                    }
                    for (CacheKey cacheKey : requMap) {
                        cacheKey.request.reloadCache();
                    }
                    adCache.remove(request.getTag());
                }
            });

            callback.onResult(false);
        } else {
            // queue behind the first primary load for this key, if there is one
            if (adCache.containsKey(key)) {
                ConcurrentHashMap<CacheKey, CopyOnWriteArrayList<CacheKey>> value = adCache.get(key);
                if (value != null && !value.isEmpty()) {
                    // The loop body returns on its first pass, so the request is queued behind the
                    // single primary key; a missing list is created first.
                    for (CacheKey requestCacheKey : value.keySet()) {
                        CopyOnWriteArrayList<CacheKey> requests = value.get(requestCacheKey);
                        if (requests == null) {
                            requests = new CopyOnWriteArrayList<>();
                            value.put(requestCacheKey, requests);
                        }
                        requests.add(cacheKey);
                        callback.onResult(true);
                        return;
                    }
                }
            }

            // With no primary to join, the tag is marked as loading until this request's own load
            // succeeds or fails.
            cacheKey.request.addListener(new PreloadListener(request) {
                @Override
                public void onAdFailed(String msg) {
                    loadingKeys.remove(key);
                }

                @Override
                public void onAdLoaded() {
                    loadingKeys.remove(key);
                }
            });
            loadingKeys.add(key);
            callback.onResult(false);
        }
    }

    /**
     * Returns at once; the callback is invoked later, from the executor thread.
     */
    public void preload(AdManager request, AdCallback<Boolean> callback) {
        executor.execute(() -> doPreload(request, callback));
    }

    /**
     * Returns the waiting list of the tag's primary, or null when the tag is null, absent or has
     * no primary. Because the inner map holds at most one key, the first non-null list found
     * belongs to the primary.
     */
    private List<CacheKey> getCachedList(AdManager request) {
        String key = request.getTag();

        if (key == null) {
            return null;
        }

        if (adCache.containsKey(key)) {
            ConcurrentHashMap<CacheKey, CopyOnWriteArrayList<CacheKey>> value = adCache.get(key);
            if (value == null || value.isEmpty()) {
                return null;
            }

            for (CacheKey cacheKey : value.keySet()) {
                CopyOnWriteArrayList<CacheKey> cacheKeys = value.get(cacheKey);
                if (cacheKeys == null) {
                    continue;
                }
                return cacheKeys;
            }
        }
        return null;
    }
}
