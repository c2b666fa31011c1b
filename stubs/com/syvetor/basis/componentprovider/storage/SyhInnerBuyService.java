package com.syvetor.basis.componentprovider.storage;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCallback;

/**
 * Stand-in for the host's in-app purchase module (WeChat Pay, Alipay): no payment is made and every order
 * ends unpaid (the order's result is null), unless a test has called {@link #setPaid} for the next one.
 */
public class SyhInnerBuyService implements ISyhInnerBuyService {
    private static String paidOrderId;

    /** For tests: the next payment succeeds with this order id. */
    public static void setPaid(String orderId) {
        paidOrderId = orderId;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void pay(Activity activity, PayParams params, int payMode, AdCallback<JSONObject> resultCallback,
                    AdCallback<JSONObject> payCallback) {
        String orderId = paidOrderId;
        paidOrderId = null;
        JSONObject result = null;
        if (orderId != null) {
            try {
                result = new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            } catch (JSONException ignored) {
            }
        }
        resultCallback.onResult(result);
    }
}
