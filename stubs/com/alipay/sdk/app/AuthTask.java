package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk is served by no registry here). No Alipay account is signed
 * in: every authorisation ends as cancelled by the user (result status 6001) with an empty result.
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
