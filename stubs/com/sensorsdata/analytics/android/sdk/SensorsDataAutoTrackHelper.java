package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

/**
 * Stand-in for the Sensors Analytics SDK's auto-track hooks (the SDK's plugin inserts these calls). Clicks are not
 * tracked; the WebView calls load the page as the SDK's hooks do.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
    }

    public static void loadUrl2(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }

    public static void postUrl2(View webView, String url, byte[] postData) {
        if (webView instanceof WebView) {
            ((WebView) webView).postUrl(url, postData);
        }
    }
}
