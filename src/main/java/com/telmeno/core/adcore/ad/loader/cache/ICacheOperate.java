package com.telmeno.core.adcore.ad.loader.cache;

/**
 * 广告缓存的操作（AdLoaderCache 的上层接口）
 */
public interface ICacheOperate {
}
