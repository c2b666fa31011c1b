// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a draw (full-screen vertical) video feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }
}
