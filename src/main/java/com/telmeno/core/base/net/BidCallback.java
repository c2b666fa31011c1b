package com.telmeno.core.base.net;

/** Answer of a bidding or config request: the parsed response, or the failure's message. */
public interface BidCallback<T> {

    void onSuccess(T response);

    void onFail(String message);
}
