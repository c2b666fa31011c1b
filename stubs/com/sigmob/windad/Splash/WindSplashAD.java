// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a splash. loadAd fills it from
// its request; show adds its view to the container: shown, then closed.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    /**
     * The bid token is ignored and nothing is fetched: any request with a non-empty placement id
     * loads, where the served SDK requests an ad from its server.
     */
    public void loadAd(String bidToken) {
        WindAds.post(() -> {
            String id = request.getPlacementId();
            if (!request.isValid()) {
                listener.onSplashAdLoadFail(WindAdError.ERROR_NO_PLACEMENT_ID, id);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        String id = request.getPlacementId();
        if (!ready || container == null) {
            listener.onSplashAdShowError(new WindAdError(600300, "splash not ready"), id);
            return;
        }
        ready = false;
        FrameLayout view = new FrameLayout(container.getContext());
        view.setOnClickListener(v -> listener.onSplashAdClick(id));
        container.addView(view);
        listener.onSplashAdShow(id);
        WindAds.post(() -> listener.onSplashAdClose(id));
    }

    public void destroy() {
        ready = false;
    }
}
