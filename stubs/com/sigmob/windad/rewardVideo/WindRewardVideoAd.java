// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a reward video. loadAd fills it
// from its request; show plays it through: play start, play end, rewarded, closed.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAds.post(() -> {
            String id = request.getPlacementId();
            if (!request.isValid()) {
                listener.onRewardAdLoadError(WindAdError.ERROR_NO_PLACEMENT_ID, id);
                return;
            }
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, String> options) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        String id = request.getPlacementId();
        listener.onRewardAdPlayStart(id);
        WindAds.post(() -> {
            listener.onRewardAdPlayEnd(id);
            // The reward is always granted as true, whereas the served SDK grants it only when the
            // video was watched enough.
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            listener.onRewardAdClosed(id);
        });
    }

    public void destroy() {
        ready = false;
    }
}
