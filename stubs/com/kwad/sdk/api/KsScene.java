// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: an ad request: position id,
// count, width, reward callback data and the bid response of an S2S bid.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private long posId;
    private int adNum = 1;
    private int width;
    private Map<String, String> rewardCallbackExtraData;
    private String bidResponse;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getWidth() {
        return width;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            scene.rewardCallbackExtraData = extraData;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            scene.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
