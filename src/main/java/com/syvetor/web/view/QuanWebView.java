package com.syvetor.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvetor.basis.componentprovider.web.RequestDelegate;
import com.syvetor.basis.componentprovider.web.WebInterface;
import com.syvetor.drama.web.DisableTouchAreaBean;
import com.syvetor.drama.web.WebViewCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCallback;

/**
 * The app's H5 page view: a {@link BaseWebView} under pull-to-refresh, with a loading indicator. It knows whether
 * its page loaded or failed, hosts the page's JavaScript interface and passes what the page asks for (back key,
 * touch areas) on to the page's callback.
 */
public class QuanWebView extends FrameLayout implements RequestDelegate, WebViewCallback {
    private final BaseWebView webView;
    private final SwipeRefreshLayout refreshLayout;
    private final ProgressBar loadingView;
    private boolean loadingEnabled = true;
    private boolean loaded;
    private boolean loadFailed;
    private boolean backPressEnabled;
    private WebViewCallback callback;
    private AdCallback<Boolean> loadCallback;
    private final List<AdCallback<Boolean>> readyCallbacks = new ArrayList<>();

    public QuanWebView(Context context) {
        this(context, null);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BaseWebView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(webView::reload);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
                loadFailed = false;
                loadingView.setVisibility(loadingEnabled ? VISIBLE : GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = !loadFailed;
                loadingView.setVisibility(GONE);
                refreshLayout.setRefreshing(false);
                if (loadCallback != null) {
                    loadCallback.onResult(loaded);
                }
                List<AdCallback<Boolean>> waiting = new ArrayList<>(readyCallbacks);
                readyCallbacks.clear();
                for (AdCallback<Boolean> ready : waiting) {
                    ready.onResult(loaded);
                }
            }
        });
    }

    /** Sets the page's callback and hands the page's JavaScript interface its web view and this host. */
    public void initWebView(WebInterface webInterface, WebViewCallback callback) {
        this.callback = callback;
        if (webInterface != null) {
            webView.addJavascriptObject(webInterface, null);
            webInterface.onCreate(webView, this);
        }
    }

    public void enablePullToRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void enableLoadingView(boolean enable) {
        loadingEnabled = enable;
        if (!enable) {
            loadingView.setVisibility(GONE);
        }
    }

    public void setHardwareAccelerated(boolean enable) {
        webView.setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Loads url; with force, also when it is the page already shown. */
    public void loadUrl(String url, boolean force) {
        if (force || !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    /** Told true once a page has loaded, false when it failed. */
    public void setLoadCallback(AdCallback<Boolean> loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Answers true at once when the page has loaded, else when its load ends. */
    public void checkReady(AdCallback<Boolean> ready) {
        if (loaded) {
            ready.onResult(true);
        } else if (loadFailed) {
            ready.onResult(false);
        } else {
            readyCallbacks.add(ready);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void setWebCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void setCallback(WebViewCallback callback) {
        setWebCallback(callback);
    }

    /** The back key: goes back in the page's history when the page allows it. */
    public boolean onBackPressed() {
        if (backPressEnabled && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
        if (callback != null) {
            callback.enableOnBackPressed(enable);
        }
    }

    @Override
    public void onDisableTouchAreasChanged(List<DisableTouchAreaBean> disableTouchAreas) {
        if (callback != null) {
            callback.onDisableTouchAreasChanged(disableTouchAreas);
        }
    }
}
