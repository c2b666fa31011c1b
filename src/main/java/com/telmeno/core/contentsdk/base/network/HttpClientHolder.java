/*
 * Lazily builds a single OkHttpClient and hands the same instance to every later caller, so all
 * requests share its connection pool and dispatcher. The client uses 15-second write, read and
 * connect timeouts, runs each call through a LoggingInterceptor, and takes its event listener
 * factory from EventTimingListener.get().
 */
package com.telmeno.core.contentsdk.base.network;

import java.util.concurrent.TimeUnit;

import com.syvetor.vipgift.StringDecoder;

import okhttp3.OkHttpClient;

final class HttpClientHolder {
    /**
     * Stays null until the first successful getClient call, and is assigned only while holding the
     * class lock.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        long startTime = System.currentTimeMillis();
        // This unlocked check skips the lock once the client exists; the second check inside the
        // lock stops two threads that both saw null from each building a client.
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                try {
                    if (client == null) {
                        client = new OkHttpClient.Builder()
                                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                                .readTimeout(15000, TimeUnit.MILLISECONDS)
                                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                                .addInterceptor(new LoggingInterceptor())
                                .eventListenerFactory(unnamed.EventTimingListener.get())
                                .build();
                    }
                } catch (RuntimeException | Error e) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407886589L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // A failure while building is rethrown unchanged and leaves client null, so
                    // the next getClient call tries again.
                    throw e;
                }
            }
        }
        OkHttpClient result = client;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886589L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
