// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): the loader of native ads:
// loadAd answers with one ad made from its request.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAds.post(() -> {
            if (listener == null) {
                return;
            }
            String id = request.getPlacementId();
            if (!request.isValid()) {
                listener.onAdError(WindAdError.ERROR_NO_PLACEMENT_ID, id);
                return;
            }
            listener.onAdLoad(Collections.singletonList(new WindNativeAdData(id)), id);
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }
}
