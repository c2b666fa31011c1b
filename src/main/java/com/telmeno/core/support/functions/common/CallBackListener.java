package com.telmeno.core.support.functions.common;

/** Answer of a support function's call. */
public interface CallBackListener<T> extends com.telmeno.core.base.services.function.common.CallBackListener<T> {
}
