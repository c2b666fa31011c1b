// Stand-in for the Kuaishou content SDK's drama list answer `com.kwad.sdk.api.tube.request.KSTubeResult`, which no registry serves.
package com.kwad.sdk.api.tube.request;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.List;

public class KSTubeResult {
    public List<KSTubeChannelData> tubeList;
    public boolean hasMore;

    @Override
    public String toString() {
        return "KSTubeResult{size=" + (tubeList == null ? 0 : tubeList.size()) + ", hasMore=" + hasMore + "}";
    }
}
