// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: the native ad object behind
// NativeResponse: texts and images made from its ad place id; registerViewForInteraction reports exposed (once per ad) once the
// container is attached to a window, and clicks on the given views.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final int index;
    private boolean exposed;

    XAdNativeResponse(String adPlaceId, int index) {
        this.adPlaceId = adPlaceId;
        this.index = index;
    }

    @Override
    public String getTitle() {
        // Texts and URLs here are built from the ad place id and index, not taken from served ad
        // content as in the Baidu SDK.
        return "ad " + adPlaceId + "#" + index;
    }

    @Override
    public String getDesc() {
        return "ad of place " + adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return "https://baidu.invalid/" + adPlaceId + "/icon.png";
    }

    @Override
    public String getImageUrl() {
        return "https://baidu.invalid/" + adPlaceId + "/" + index + ".png";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "https://baidu.invalid/logo.png";
    }

    @Override
    public String getBrandName() {
        return "baidu-" + adPlaceId;
    }

    @Override
    public int getAdActionType() {
        return ACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return BaiduStub.ECPM_LEVEL;
    }

    @Override
    public void biddingSuccess(String ecpm) {
        BaiduStub.NOTICES.add("win " + ecpm);
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> lossInfo) {
        BaiduStub.NOTICES.add("loss " + reason + " " + lossInfo);
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClick());
            }
        }
        // Exposure is reported as soon as the container is attached to a window.
        BaiduStub.onAttached(container, () -> {
            if (!exposed) {
                exposed = true;
                listener.onADExposed();
            }
        });
    }

    /**
     * Does nothing in this stub, while in the Baidu SDK this call reports an impression for the
     * ad.
     */
    @Override
    public void recordImpression(View view) {
    }

    public void preloadVideoMaterial() {
    }
}
