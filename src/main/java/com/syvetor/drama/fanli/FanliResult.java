package com.syvetor.drama.fanli;

/** A rebate ("fanli") answer: its order, with the rebate and the amount paid. */
public class FanliResult {
    public Order order;

    public static class Order {
        public String rebate;
        public double amount;
    }
}
