// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the events of a reward or
// full-screen video.
package com.baidu.mobads.sdk.api;

public interface ScreenVideoAdListener {
    default void onAdLoaded() {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose(float playScale) {
    }

    default void onAdFailed(String reason) {
    }

    default void onVideoDownloadSuccess() {
    }

    default void onVideoDownloadFailed() {
    }

    default void playCompletion() {
    }

    default void onAdSkip(float playScale) {
    }
}
