// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): a half-screen or full-screen
// interstitial. A load fills it from its position id (received, rendered, video cached); a show opens and exposes it,
// plays its video through and closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.GDTStub;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final String token;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * The video options are ignored in this stub; the SDK applies them to the interstitial's
     * video.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    /**
     * No request is made: a non-empty position id always gives received, rendered and cached,
     * whereas the SDK fetches the ad over the network.
     */
    public void loadAD() {
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onNoAD(GDTStub.noPosId());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        // The video starts, completes and the ad closes on its own right after show, with no
        // playback and no user action; in the SDK the ad stays open until the user closes it.
        GDTStub.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        loaded = false;
    }

    public int getECPM() {
        return GDTStub.ecpm(token);
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return GDTStub.extraInfo(posId, this);
    }

    public void sendWinNotification(int price) {
        com.qq.e.comm.util.GDTStub.NOTICES.add("win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        com.qq.e.comm.util.GDTStub.NOTICES.add("loss " + price + " " + reason + " " + adnId);
    }
}
