/*
 * A process-wide pool of ValidCache entries, each wrapping a loader, grouped by position id. add
 * appends an entry and notifies every registered CacheListener synchronously on the caller's
 * thread. remove drops entries by loader identity, and get returns a sorted, capped copy. Both the
 * listener list and the per-position lists are copy-on-write, so iteration sees a snapshot while
 * adds happen.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.CacheComparator;
import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CacheListener;

/** 可用的广告缓存：各广告位已填充、还没展示的 loader；新缓存进来时通知登记的 CacheListener */
public final class ValidCachePool {
    private static final ValidCachePool INSTANCE = new ValidCachePool();
    private final List<CacheListener<ValidCache>> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<ValidCache>> caches = new ConcurrentHashMap<>();

    public static ValidCachePool getInstance() {
        return INSTANCE;
    }

    public boolean addListener(CacheListener<ValidCache> listener) {
        // Returns false for a null listener or one already registered.
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public void removeListener(CacheListener<ValidCache> listener) {
        listeners.remove(listener);
    }

    public void add(String positionId, AdLoader loader) {
        if (positionId == null || loader == null) {
            return;
        }
        ValidCache cache = new ValidCache(loader);
        // The position's list is created on first add. Adding the same loader twice gives two
        // entries.
        caches.computeIfAbsent(positionId, k -> new CopyOnWriteArrayList<>()).add(cache);
        for (CacheListener<ValidCache> listener : listeners) {
            listener.onCache(cache);
        }
    }

    public void remove(String positionId, AdLoader loader) {
        List<ValidCache> list = positionId != null ? caches.get(positionId) : null;
        if (list != null) {
            // Entries are matched by reference, so every entry for that loader is removed.
            list.removeIf(cache -> cache.loader == loader);
        }
    }

    /** 广告位的可用缓存，分数高的在前，至多 count 条 */
    @SuppressWarnings("unchecked")
    public List<ValidCache> get(String positionId, int count) {
        List<ValidCache> list = positionId != null ? caches.get(positionId) : null;
        if (list == null) {
            return Collections.emptyList();
        }
        List<ValidCache> sorted = new ArrayList<>(list);
        sorted.sort(new CacheComparator());
        // Sorting a copy leaves the pool's order unchanged. With 5 entries and a count of 3 the
        // first 3 are returned; with entries present and a count of 0 or less the result is empty.
        return sorted.size() > count ? sorted.subList(0, Math.max(count, 0)) : sorted;
    }
}
