/*
 * Pairs a loader with its ecpm, read once when the object is built; a null loader gets score 0,
 * and score stays writable while the loader reference is fixed.
 */
package com.telmeno.core.adcore.ad.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 一条可用的广告缓存：已填充的 loader 及它的分数（ecpm）
 */
public class ValidCache {
    public final AdLoader loader;
    public double score;

    public ValidCache(AdLoader loader) {
        this.loader = loader;
        this.score = loader != null ? loader.getEcpmByProperty() : 0;
    }
}
