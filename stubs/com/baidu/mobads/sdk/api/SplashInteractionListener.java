// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the splash's events.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {
    }

    default void onAdFailed(String reason) {
    }

    default void onAdPresent() {
    }

    default void onAdExposed() {
    }

    default void onAdDismissed() {
    }

    default void onAdClick() {
    }

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }

    default void onLpClosed() {
    }
}
