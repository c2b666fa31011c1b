// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a self-rendered native ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    int ACTION_TYPE_LANDING_PAGE = 1;
    int ACTION_TYPE_APP_DOWNLOAD = 2;

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getBrandName();

    int getAdActionType();

    int getStyleType();

    String getVideoUrl();

    int getDuration();

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap<String, Object> lossInfo);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {
        default void onADExposed() {
        }

        default void onADExposureFailed(int reason) {
        }

        default void onADStatusChanged() {
        }

        default void onAdClick() {
        }

        default void onAdUnionClick() {
        }
    }
}
