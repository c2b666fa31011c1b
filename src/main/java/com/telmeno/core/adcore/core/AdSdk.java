package com.telmeno.core.adcore.core;

import com.telmeno.core.sensorsdata.SensorsEventTracker;

import org.json.JSONObject;

/** 广告 SDK 的事件打点入口：事件交给 SDK 的 Sensors 打点 */
public final class AdSdk {
    private AdSdk() {
    }

    /** the SDK params that the host built (AdSdkManager), once the SDK has started */
    public static AdSdkParams getSdkParams() {
        AdCoreConfig.Params params = AdCoreConfig.getParams();
        return params instanceof AdSdkParams ? (AdSdkParams) params : null;
    }

    public static void trackEvent(String event, JSONObject properties) {
        SensorsEventTracker.getInstance().trackEventWithProperties(event, properties);
    }
}
