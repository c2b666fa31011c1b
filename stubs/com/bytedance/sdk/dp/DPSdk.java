// Stand-in for the Pangle (CSJ) drama/news content SDK entry `com.bytedance.sdk.dp.DPSdk`, which no registry serves.
// No network: start() succeeds once init() was called with a key, and factory() serves a local catalogue.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static Context sContext;
    private static String sAppKey;
    private static DPSdkConfig sConfig;
    private static boolean sStarted;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    public static void init(Context context, String appKey, DPSdkConfig config) {
        sContext = context;
        sAppKey = appKey;
        sConfig = config;
    }

    public static void start(StartListener listener) {
        sStarted = sContext != null && sAppKey != null;
        if (listener != null) {
            listener.onStartComplete(sStarted, sStarted ? "success" : "init not called");
        }
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
