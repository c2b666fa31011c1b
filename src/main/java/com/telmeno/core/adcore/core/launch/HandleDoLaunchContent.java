/*
 * Forwards a launch request's context and argument string to one shared handler, created once when
 * the class loads, and returns that handler's boolean result while timing the call like the other
 * launch helpers.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

class HandleDoLaunchContent {
    private static unnamed.ChainHandler launcher = new unnamed.ContentActivityOpener();

    public static boolean launch(Context context, String args) {
        long startTime = System.currentTimeMillis();
        try {
            return launcher.handle(context, args);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880682L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
