// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): the SDK entry (gives the bid token).
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

public final class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public String getSDKToken() {
        return "sigmob-sdk-token";
    }

    /** Delivers an SDK callback on the main thread after the call that asked for it. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
