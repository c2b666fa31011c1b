package com.telmeno.core.adcore.core;

/**
 * 结果回调；与 lllIll1ill 为同一接口
 */
public interface AdResultCallback<T> extends lllIll1ill<T> {
}
