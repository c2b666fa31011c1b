// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the loader of native and
// express feed ads: each load answers with one ad made from its ad place id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean isCacheVideo) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Unlike the Baidu SDK, which requests ads from its server, this stub answers each load on the
     * main thread with exactly one ad, and fails only for an empty place id.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BaiduStub.post(() -> {
            if (BaiduStub.invalid(adPlaceId)) {
                listener.onNoAd(BaiduStub.ERROR_NO_AD_PLACE_ID, "ad place id is empty");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId, 0)));
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BaiduStub.post(() -> {
            if (BaiduStub.invalid(adPlaceId)) {
                listener.onNoAd(BaiduStub.ERROR_NO_AD_PLACE_ID, "ad place id is empty");
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        default void onNativeFail(int errorCode, String message) {
        }

        default void onNoAd(int errorCode, String message) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        default void onNativeFail(int errorCode, String message) {
        }

        default void onNoAd(int errorCode, String message) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }
}
