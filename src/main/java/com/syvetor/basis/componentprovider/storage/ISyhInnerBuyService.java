package com.syvetor.basis.componentprovider.storage;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdCallback;

/** The in-app purchase component: buys a commodity in the chosen pay mode and answers with the server's JSON. */
public interface ISyhInnerBuyService extends IProvider {

    /** The way to pay (the pay channel the buyer chose). */
    @Retention(RetentionPolicy.SOURCE)
    @interface PayMode {
    }

    /** What to buy, and how many. */
    class PayParams {
        private String commodityId;
        private int quantity;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Pays for the commodity. {@code resultCallback} hears the order's result (null when it failed),
     * {@code payCallback} the payment's.
     */
    void pay(Activity activity, PayParams params, @PayMode int payMode, AdCallback<JSONObject> resultCallback,
             AdCallback<JSONObject> payCallback);
}
