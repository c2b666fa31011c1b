package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import wendu.dsbridge.DWebView;

/** The app's web view: a DSBridge web view with script and DOM storage on, as the app's H5 pages need. */
public class BaseWebView extends DWebView {
    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
