// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: an interstitial rendered by the
// SDK: load fills it from its ad place id; show exposes it, then closes it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BaiduStub.post(() -> {
            if (listener == null) {
                return;
            }
            if (BaiduStub.invalid(adPlaceId)) {
                listener.onNoAd(BaiduStub.ERROR_NO_AD_PLACE_ID, "ad place id is empty");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onADExposed();
        BaiduStub.post(listener::onAdClose);
    }

    public void destroy() {
        ready = false;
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
