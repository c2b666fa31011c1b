package com.syvetor.basis.pay.wxpay;

/** Holds the callback of the WeChat payment under way, for the answer that WeChat sends back. */
public final class WxPayManager {
    private static final WxPayManager INSTANCE = new WxPayManager();

    private WxPayCallback callback;

    private WxPayManager() {
    }

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public synchronized WxPayCallback getCallback() {
        return callback;
    }

    public synchronized void setCallback(WxPayCallback callback) {
        this.callback = callback;
    }
}
