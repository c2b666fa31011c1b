// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: the ad template that holds
// the ad data.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
