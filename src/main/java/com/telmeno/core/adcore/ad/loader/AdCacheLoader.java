package com.telmeno.core.adcore.ad.loader;

/**
 * 广告位缓存配置的读取者（配置本身在 AdCache 中）
 */
public class AdCacheLoader {
}
