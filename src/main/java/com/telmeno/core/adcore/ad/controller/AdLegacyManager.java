/*
 * Provides a lazily created, process-wide instance whose constructor keeps nothing from the given
 * Context, and whose prepare and request methods do no work besides timing themselves. Each public
 * method reads the clock at entry and exit and prints the elapsed milliseconds with a decoded
 * suffix only when that difference exceeds a fixed threshold.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

@Deprecated
public class AdLegacyManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdLegacyManager instance;

    private AdLegacyManager(Context context) {
    }

    public static AdLegacyManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdLegacyManager.class) {
                    if (instance == null) {
                        instance = new AdLegacyManager(context);
                    }
                }
            }
            return instance;
        } finally {
            // The elapsed time is also reported when creating the instance fails
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1698407880307L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Takes its two timestamps back to back, so elapsed covers no work; request behaves the same
     * way and ignores apiHost.
     */
    public void prepare(){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880307L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void request(String apiHost){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1698407880307L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
