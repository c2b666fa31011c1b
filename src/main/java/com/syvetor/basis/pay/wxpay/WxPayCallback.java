package com.syvetor.basis.pay.wxpay;

import android.util.Pair;

/** The result of one WeChat payment: a code (0 ok, 1 cancelled, 2 failed, 3 other) and its message. */
public interface WxPayCallback {
    void onResult(Pair<Integer, String> result);
}
