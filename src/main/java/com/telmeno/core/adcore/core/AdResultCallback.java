/*
 * Single-method callback that delivers one result of type T.
 */
package com.telmeno.core.adcore.core;

/**
 * 结果回调
 */
public interface AdResultCallback<T> {
    void onResult(T result);
}
