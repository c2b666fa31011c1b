// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: a splash: its view reports the
// show started once attached to a window, then the show ended.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends StubAd {
    KsSplashScreenAd(KsScene scene, int index) {
        super(scene, index);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return adView(context, () -> {
            listener.onAdShowStart();
            KsAdSDK.post(listener::onAdShowEnd);
        }, listener::onAdClicked);
    }

    public interface SplashScreenAdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShowError(int code, String extra) {
        }

        default void onAdShowEnd() {
        }

        default void onAdShowStart() {
        }

        default void onSkippedAd() {
        }

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }
}
