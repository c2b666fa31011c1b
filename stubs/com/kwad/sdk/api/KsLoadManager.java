// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: the ad loads of the load manager.
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.List;

public interface KsLoadManager {
    String getBidRequestToken(KsScene scene);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    /** The content part: a tube (drama) page for the scene's position id. */
    default KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage(scene.getPosId(), param);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        default void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads) {
        }

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    interface InterstitialAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
