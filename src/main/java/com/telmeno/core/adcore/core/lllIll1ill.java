package com.telmeno.core.adcore.core;

/**
 * 结果回调（DelayedResultCallback 使用的名字；AdResultCallback 是同一接口）
 */
public interface lllIll1ill<T> {
    void onResult(T result);
}
