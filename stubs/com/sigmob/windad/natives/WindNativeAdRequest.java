// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): a native ad request.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindNativeAdRequest extends WindAdRequest {
    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
