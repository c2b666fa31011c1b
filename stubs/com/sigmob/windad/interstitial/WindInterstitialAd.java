// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a full-screen interstitial.
// loadAd fills it from its request; show plays it through: play start, play end, closed.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAds.post(() -> {
            String id = request.getPlacementId();
            if (!request.isValid()) {
                listener.onInterstitialAdLoadError(WindAdError.ERROR_NO_PLACEMENT_ID, id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        String id = request.getPlacementId();
        listener.onInterstitialAdPlayStart(id);
        // Play end and close are posted at once after play start, so no ad is shown in between,
        // unlike the served SDK, which plays the ad full screen first.
        WindAds.post(() -> {
            listener.onInterstitialAdPlayEnd(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public void destroy() {
        ready = false;
    }
}
