package com.telmeno.core.support.functions.coin.bean;

/** The outcome of adding or spending coins. */
public class OperateCoinInfo {

    /** the coins actually added or spent; -1 when the server did not say */
    private double actualCoin = -1;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
