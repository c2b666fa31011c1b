package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.List;

/** 取广告位的可用缓存 */
public final class i1liiIi {
    private i1liiIi() {
    }

    public static List<ValidCache> lIilIlI1(String positionId, int count) {
        return Ii1ll1iII1.lIIIiIl().get(positionId, count);
    }
}
