package com.syvetor.basis.componentprovider.web;

import wendu.dsbridge.DWebView;

/** A JavaScript interface a module adds to the app's web pages; told when its page's web view comes and goes. */
public interface WebInterface {
    void onCreate(DWebView webView, RequestDelegate delegate);

    void onDestroy(DWebView webView);
}
