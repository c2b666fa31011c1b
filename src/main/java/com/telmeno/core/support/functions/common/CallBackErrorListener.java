package com.telmeno.core.support.functions.common;

/** Failure of a support function's call, as the server's code and message. */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
