// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: what a reward or full-screen
// video does: load fills it from its ad place id (loaded, video downloaded); show plays it through.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

abstract class ScreenVideoAd {
    final String adPlaceId;
    final ScreenVideoAdListener listener;
    private boolean ready;

    ScreenVideoAd(Context context, String adPlaceId, ScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        BaiduStub.post(() -> {
            if (BaiduStub.invalid(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdShow();
        BaiduStub.post(() -> {
            played();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    /** What the ad reports when its video has played through, before it completes. */
    void played() {
    }

    public String getECPMLevel() {
        return BaiduStub.ECPM_LEVEL;
    }

    public void biddingSuccess(String ecpm) {
        BaiduStub.NOTICES.add("win " + ecpm);
    }

    public void biddingFail(String reason, HashMap<String, Object> lossInfo) {
        BaiduStub.NOTICES.add("loss " + reason + " " + lossInfo);
    }
}
