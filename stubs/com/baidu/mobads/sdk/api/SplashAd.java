// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a splash: load fills it from its
// ad place id; show adds its view to the container: presented, exposed, then dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        BaiduStub.post(() -> {
            if (BaiduStub.invalid(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onAdPresent();
        listener.onAdExposed();
        BaiduStub.post(listener::onAdDismissed);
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
