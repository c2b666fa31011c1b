// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a full-screen video. Showing it
// plays it through: video start, video end, page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends StubAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) {
            return;
        }
        listener.onVideoPlayStart();
        KsAdSDK.post(() -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        default void onAdClicked() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayStart() {
        }

        default void onSkippedVideo() {
        }
    }
}
