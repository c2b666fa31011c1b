// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): what every ad object
// holds: the slot it was made from, its media extra info (request id, price) and its download listener.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

abstract class StubAd {
    final AdSlot slot;
    TTAppDownloadListener downloadListener;

    StubAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", "csj-" + slot.getCodeId() + "-" + System.identityHashCode(this));
        info.put("price", slot.getBidAdm() != null ? 100 : 0);
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }
}
