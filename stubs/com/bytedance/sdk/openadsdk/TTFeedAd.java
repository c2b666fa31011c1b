// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a native feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }
}
