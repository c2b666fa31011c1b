/*
 * Declares a string-keyed cache of AdLoader instances, with operations to add, put, fetch,
 * fetch-or-add, list, remove, clear, test for and count loaders; being an interface, the meaning
 * of each boolean flag and nullable loader argument is set by its implementations.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public interface AdLoaderCache extends ICacheOperate  {
    String LOOKUP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    void addLoader(String key, AdLoader loader);

    AdLoader getLoader(String key);

    AdLoader[] getLoaders(String key, @Nullable AdLoader loader, boolean flag);

    AdLoader removeLoader(String key);

    void clearLoader(String key);

    AdLoader getOrAddLoader(String key, @Nullable AdLoader loader, boolean flag);

    boolean hasLoader(String key, boolean flag);

    void putLoader(String key, AdLoader loader);

    int getLoaderCount(String key, boolean flag);
}
