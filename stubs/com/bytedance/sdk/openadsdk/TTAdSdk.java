// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only the members
// the project calls. No network, no account: every request is filled at once with an ad made from its slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StubAdNative(context);
        }

        @Override
        public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
            return "csj-token:" + (adSlot == null ? "" : adSlot.getCodeId()) + ":" + isExpress + ":" + adType;
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Delivers an SDK callback on the main thread after the call that asked for it, as the SDK does. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
