// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by any registry), ad part: the ad data that the
// project reads by reflection for its statistics (app name, developer, package, description).
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
