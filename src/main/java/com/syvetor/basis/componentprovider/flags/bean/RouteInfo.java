package com.syvetor.basis.componentprovider.flags.bean;

/** What the app hands the ad SDK at start: its product and keys, the log switches and the main screen. */
public class RouteInfo {
    public String productId;
    public String appKey;
    public String serviceKey;
    public FeatureFlags logFlags;
    public Class<?> mainActivityClass;
}
