// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): a reward video. Showing it
// plays it through: shown, reward verified and arrived, video complete, closed, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends StubAd {
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";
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
        // The reward is always verified at once, with amount 1, an empty name and no error,
        // whereas the SDK grants it only after enough of the video has been watched.
        TTAdSdk.post(() -> {
            listener.onRewardVerify(true, 1, "", 0, "");
            Bundle bundle = new Bundle();
            bundle.putString(REWARD_EXTRA_KEY_REWARD_NAME, "");
            bundle.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
            bundle.putFloat(REWARD_EXTRA_KEY_REWARD_PROPOSE, 1f);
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
