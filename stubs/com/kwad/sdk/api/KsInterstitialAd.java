// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: an interstitial. Showing it:
// shown, video start and end, closed, page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends StubAd {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene, int index) {
        super(scene, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoPlayStart();
        KsAdSDK.post(() -> {
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onAdClosed() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayStart() {
        }

        default void onSkippedAd() {
        }
    }
}
