// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a reward video. Showing it plays
// it through: video start, reward verified, video end, page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends StubAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) {
            return;
        }
        listener.onVideoPlayStart();
        KsAdSDK.post(() -> {
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        default void onAdClicked() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoSkipToEnd(long playDuration) {
        }

        default void onVideoPlayStart() {
        }

        default void onRewardVerify() {
        }

        default void onRewardStepVerify(int taskType, int currentTaskStatus) {
        }

        default void onExtraRewardVerify(int extraRewardType) {
        }
    }
}
