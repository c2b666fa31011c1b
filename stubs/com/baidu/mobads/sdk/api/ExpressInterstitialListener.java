// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the interstitial's events.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdFailed(int errorCode, String message) {
    }

    default void onNoAd(int errorCode, String message) {
    }

    default void onADExposed() {
    }

    default void onADExposureFailed() {
    }

    default void onVideoDownloadSuccess() {
    }

    default void onVideoDownloadFailed() {
    }

    default void onLpClosed() {
    }

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }
}
