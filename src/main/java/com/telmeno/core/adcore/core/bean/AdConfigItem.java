/*
 * Holds one ad configuration entry (priority, weight and expiry time), fixed in the constructor
 * and read back through three getters. Each getter returns its field from inside a try block. A
 * finally block then measures how long the call took and prints that duration with a decoded
 * suffix when it passes a fixed bound. The returned value is the stored field whether or not that
 * print runs.
 */
package com.telmeno.core.adcore.core.bean;

public class AdConfigItem {
    private final int priority;
    private final double weight;
    private final long expireTime;

    /**
     * No checks are made, so any priority, weight or expiry value, including negative ones, is
     * stored exactly as given.
     */
    public AdConfigItem(int priority, double weight, long expireTime) {
        this.priority = priority;
        this.weight = weight;
        this.expireTime = expireTime;
    }

    public double getWeight() {
        long startTime = System.currentTimeMillis();
        try {
            return weight;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880507L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    public long getExpireTime() {
        long startTime = System.currentTimeMillis();
        try {
            return expireTime;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880507L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    public int getPriority() {
        long startTime = System.currentTimeMillis();
        try {
            return priority;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880507L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
