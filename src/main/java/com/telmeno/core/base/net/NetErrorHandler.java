package com.telmeno.core.base.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.toast.ToastUtils;

/** Reports a failed request: always to the log, and as a toast in debug builds. */
public final class NetErrorHandler {

    private static final String TAG = "NetErrorHandler";

    private NetErrorHandler() {
    }

    public static void handleError(Context context, VolleyError error) {
        String message = describe(error);
        Log.w(TAG, message, error);
        if (ServiceLocator.getService(IModuleSceneAdService.class).isDebug()) {
            ToastUtils.showToast(context, message);
        }
    }

    /** the server's code and message, or the failure's own message */
    static String describe(VolleyError error) {
        if (error instanceof StarbabaServerError) {
            StarbabaServerError serverError = (StarbabaServerError) error;
            return serverError.getErrorCode() + ": " + serverError.getMessage();
        }
        return error == null ? "" : String.valueOf(error.getMessage());
    }
}
