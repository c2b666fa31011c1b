// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): the loader behind
// TTAdSdk.getAdManager().createAdNative: fills each request with ads made from its slot. A slot without a code id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class StubAdNative implements TTAdNative {
    static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;

    StubAdNative(Context context) {
        this.context = context;
    }

    private static boolean invalid(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.getAdCount());
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        // Every valid slot gets a successful fill on the next posted task. The no-fill and network
        // errors that the real Pangle SDK can report never occur in this stub, so only the
        // empty-code-id error path can be tested.
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "code id is empty"));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context, adSlot));
        });
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener, boolean interaction) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot, interaction));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, false);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, true);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, false);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, false);
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new TTNativeAd(context, adSlot, i));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new TTFeedAd(context, adSlot, i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (invalid(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new TTDrawFeedAd(context, adSlot, i));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }
}
