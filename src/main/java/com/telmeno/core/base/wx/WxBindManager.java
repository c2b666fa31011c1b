/*
 * Turns a WxUserInfo into a server bind call. The singleton builds a WxBindRequest on the host
 * application and sends the account's union id, open id, nickname and icon url. Either outcome is
 * mapped into a WxBindResult and handed to the caller's callback.
 */
package com.telmeno.core.base.wx;

import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

/** Binds a WeChat account to the signed-in user on the server. */
public final class WxBindManager {

    /** Receives the bind's outcome. */
    public interface BindCallback {
        void onResult(WxBindResult result);
    }

    private static final WxBindManager INSTANCE = new WxBindManager();

    private WxBindManager() {
    }

    public static WxBindManager getInstance() {
        return INSTANCE;
    }

    public void bindWxUser(WxUserInfo wxUserInfo, BindCallback callback) {
        // The application comes from the registered IModuleSceneAdService, or from ContextHolder
        // through its EmptyService before a host registers one.
        WxBindRequest request = new WxBindRequest(
                ServiceLocator.getService(IModuleSceneAdService.class).getApplication());
        request.sendBindRequest(wxUserInfo.getUnionId(), wxUserInfo.getOpenId(), wxUserInfo.getNickName(),
                wxUserInfo.getIconUrl(),
                response -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(true);
                    result.setData(response);
                    callback.onResult(result);
                },
                error -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(false);
                    // Only a StarbabaServerError carries the server's code; any other Volley
                    // error, such as a timeout, is reported with code -1.
                    result.setCode(error instanceof StarbabaServerError
                            ? ((StarbabaServerError) error).getErrorCode() : -1);
                    result.setMsg(error.getMessage());
                    callback.onResult(result);
                });
    }
}
