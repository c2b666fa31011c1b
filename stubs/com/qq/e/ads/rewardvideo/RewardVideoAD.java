// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry): a reward video. loadAD fills
// it from its position id; showAD plays it through: shown, exposed, rewarded, video complete, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.GDTStub;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final String token;
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    /**
     * volumeOn is ignored in this stub.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    /**
     * The options are kept but never sent anywhere, so no server-side reward verification happens;
     * the SDK passes them on for its server's verification call.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        GDTStub.post(() -> {
            if (GDTStub.invalid(posId)) {
                listener.onError(GDTStub.noPosId());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        // The reward, the video's completion and the close all come on the next main-loop turn
        // with no playback; the SDK rewards only after the video has been watched.
        GDTStub.post(() -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", "gdt-" + posId + "-" + System.identityHashCode(this));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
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
