// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a full-screen video.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends ScreenVideoAd {
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        super(context, adPlaceId, listener);
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener);
    }

    public interface FullScreenVideoAdListener extends ScreenVideoAdListener {
    }
}
