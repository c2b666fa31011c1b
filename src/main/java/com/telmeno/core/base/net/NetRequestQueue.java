/*
 * Lazily creates one Volley RequestQueue for the process and hands the same instance to every
 * caller; getQueue and getInstance both delegate to getRequestQueue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The SDK's one Volley queue, made on first use. */
public final class NetRequestQueue {

    private static volatile RequestQueue requestQueue;

    private NetRequestQueue() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        // Double-checked locking: the volatile field and the second null check under the class
        // lock let only the first of racing threads build the queue.
        if (requestQueue == null) {
            synchronized (NetRequestQueue.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

    public static RequestQueue getQueue(Context context) {
        return getRequestQueue(context);
    }

    public static RequestQueue getInstance(Context context) {
        return getRequestQueue(context);
    }
}
