// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a reward video. Showing it
// plays it through: shown, reward verified and arrived, video complete, closed, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends StubAd {
    private RewardAdInteractionListener listener;
    private final long expirationTimestamp = System.currentTimeMillis() + 60 * 60 * 1000L;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        TTAdSdk.post(() -> {
            listener.onRewardVerify(true, 1, "", 0, "");
            Bundle bundle = new Bundle();
            bundle.putString("reward_extra_key_reward_name", "");
            bundle.putInt("reward_extra_key_reward_amount", 1);
            listener.onRewardArrived(true, 0, bundle);
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
