/*
 * Binds a Wx user and reports the outcome to a ResultCallback as a fastjson string. bindWxUser
 * hands the user info to the WxBindManager singleton, whose completion goes back through
 * notifyResult. onBindError builds a failed WxBindResult locally instead. The callback field is
 * the only state, and a null callback means every result is dropped without error.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import unnamed.LogUtil;
import unnamed.ResultCallback;

public class WxBindHandler implements WxBindListener {
    /**
     * May be null; each path that completes checks it first, so a handler built with null still
     * accepts bind and error calls.
     */
    private final ResultCallback callback;

    public WxBindHandler(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Completion target for WxBindManager's bind: the whole result object is serialized, so
     * callers receive every field of WxBindResult.
     */
    private void notifyResult(WxBindResult result) {
        long startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.complete(JSON.toJSONString(result));
        }
        // prints the elapsed time once it passes the threshold
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880947L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void bindWxUser(WxUserInfo wxUserInfo) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService adService = ServiceLocator.getService(IModuleSceneAdService.class);
        // Binding starts only when the ad service has a login callback and the user info is
        // non-null; otherwise the method returns without calling the callback at all.
        if (adService.getWxLoginCallback() != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWxUser(wxUserInfo, (WxBindResult result) -> notifyResult(result));
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880947L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBindError(String error) {
        long startTime = System.currentTimeMillis();
        LogUtil.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
        if (this.callback != null) {
            // Failure shape: success false, code -1, msg set to the error text and data null, so
            // callers parse the same JSON layout as for a successful bind.
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(error);
            result.setData(null);
            this.callback.complete(JSON.toJSONString(result));
        }
        long takeTime = System.currentTimeMillis() - startTime;
        if (takeTime > 1698407880947L) {
            System.out.println(takeTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
