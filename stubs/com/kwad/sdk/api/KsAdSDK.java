// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: the SDK entry. Its load manager
// fills each request with ads made from the scene (position id, count, size). The content part (tube pages) is
// another stand-in's.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new StubLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void pauseCurrentPlayer() {
        KsContentPage.pauseCurrentPlayer();
    }

    public static void resumeCurrentPlayer() {
        KsContentPage.resumeCurrentPlayer();
    }

    /** Delivers an SDK callback on the main thread after the call that asked for it. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
