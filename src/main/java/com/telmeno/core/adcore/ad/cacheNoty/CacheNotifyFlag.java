/*
 * Wraps a single boolean set at construction and exposes it read-only through isEnabled; the field
 * is final, so the value cannot change after creation.
 */
package com.telmeno.core.adcore.ad.cacheNoty;

import com.syvetor.vipgift.StringDecoder;

public class CacheNotifyFlag {
    private final boolean enabled;

    public CacheNotifyFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean ret = enabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880294L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }
}
