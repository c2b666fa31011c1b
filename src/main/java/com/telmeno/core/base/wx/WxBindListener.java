package com.telmeno.core.base.wx;

/** Handles a WeChat account that the user authorised for binding, or the authorisation's failure. */
public interface WxBindListener {

    void bindWxUser(WxUserInfo wxUserInfo);

    void onBindError(String error);
}
