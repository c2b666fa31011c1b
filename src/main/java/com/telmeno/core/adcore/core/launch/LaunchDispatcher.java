/*
 * Routes a JSON launch string through a fixed chain of four handlers and returns whatever the head
 * of the chain reports. The static initializer builds the chain once, in the order
 * JsonWebLauncher, WithdrawCommandHandler, DialogJsonHandler, then DeepLinkLauncher. Whether a
 * request moves on down the chain is decided inside each handler's own handle code.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;

class LaunchDispatcher {
    private static unnamed.ChainHandler launchChain = new unnamed.JsonWebLauncher();

    // Builds the handler chain: each handler passes on to the next one it is linked to.
    static {
        unnamed.ChainHandler withdrawHandler = new unnamed.WithdrawCommandHandler();
        launchChain.setNext(withdrawHandler);
        unnamed.ChainHandler dialogHandler = new unnamed.DialogJsonHandler();
        withdrawHandler.setNext(dialogHandler);
        dialogHandler.setNext(new unnamed.DeepLinkLauncher());
    }

    public static boolean launch(Context context, String json) {
        long startTime = System.currentTimeMillis();
        try {
            return launchChain.handle(context, json);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880511L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
