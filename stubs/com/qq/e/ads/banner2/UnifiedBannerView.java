// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): a banner view. loadAD fills it
// from its position id; it is exposed once attached to a window and reports its clicks.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.GDTStub;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final String token;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        setOnClickListener(v -> listener.onADClicked());
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The seconds are ignored in this stub, so the banner never refreshes; in the SDK this value
     * sets the interval at which the banner rotates to a new ad.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        // No request is made in this stub: a non-empty position id always yields an ad on a later
        // main-loop turn, whereas the SDK fetches one from its server and can answer with no ad.
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onNoAD(GDTStub.noPosId());
                return;
            }
            listener.onADReceive();
        });
    }

    public void destroy() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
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
