package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWxCallback {

    void onWxLoginAuthorizeResult(WxLoginResult result);

    /** WeChat's raw answer */
    void onResp(BaseResp resp);

    /** the SDK's sign-in with the WeChat user */
    void loginCallback(WxUserLoginResult result);
}
