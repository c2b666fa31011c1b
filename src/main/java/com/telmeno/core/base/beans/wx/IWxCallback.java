package com.telmeno.core.base.beans.wx;

public interface IWxCallback {

    void onWxLoginAuthorizeResult(WxLoginResult result);
}
