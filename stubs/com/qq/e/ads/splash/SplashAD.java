// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): a splash. fetchAdOnly fills it
// from its position id; showAd adds its view to the container: presented, exposed, ticked to 0, dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.GDTStub;

import java.util.Map;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final String token;
    private boolean loaded;

    /**
     * fetchDelay is ignored in this stub.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void fetchAdOnly() {
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onNoAD(GDTStub.noPosId());
                return;
            }
            loaded = true;
            // The expiry is always thirty minutes after the load, for example 1,800,000 ms past
            // the current time, instead of a time given by the SDK's server.
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        loaded = false;
        // An empty frame stands in for the creative, so nothing is shown to the user.
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        // The countdown jumps straight to 0 and the splash dismisses on the next main-loop turn,
        // instead of ticking down over the splash's display time as in the SDK.
        GDTStub.post(() -> {
            listener.onADTick(0);
            listener.onADDismissed();
        });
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
