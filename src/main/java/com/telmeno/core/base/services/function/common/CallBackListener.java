package com.telmeno.core.base.services.function.common;

/** Answer of a service call. */
public interface CallBackListener<T> {

    void onSuccess(T result);
}
