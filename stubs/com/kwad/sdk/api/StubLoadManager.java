// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: the load manager behind
// KsAdSDK.getLoadManager(): answers each load with ads made from its scene; a scene without a position id fails.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every load by posting, through KsAdSDK.post, a task that builds ads locally from the
 * scene instead of fetching them; a null scene, or a position id of zero or less, gets error 40003
 * instead.
 */
class StubLoadManager implements KsLoadManager {
    static final int ERROR_NO_POS_ID = 40003;

    private static boolean invalid(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    private static int count(KsScene scene) {
        // An adNum of zero or less still yields one ad.
        return Math.max(1, scene.getAdNum());
    }

    @Override
    public String getBidRequestToken(KsScene scene) {
        return "ks-token:" + (scene == null ? 0 : scene.getPosId());
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsRewardVideoAd(scene, i));
            }
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsFullScreenVideoAd(scene, i));
            }
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsInterstitialAd(scene, i));
            }
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsNativeAd(scene, i));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsFeedAd(scene, i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsDrawAd(scene, i));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsAdSDK.post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_NO_POS_ID, "position id is empty");
                return;
            }
            // A splash load always makes exactly one ad, whatever adNum asks for.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene, 0));
        });
    }
}
