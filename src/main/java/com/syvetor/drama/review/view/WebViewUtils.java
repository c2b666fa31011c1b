/*
 * Sets up, scripts and manages Android WebViews. setupWebView and configureWebView both apply
 * JavaScript, storage, zoom and cache settings. configureWebView also installs a WebViewClient
 * that sends each navigation first to a caller callback and then to openExternalUrl. Scripts reach
 * the page through evaluateJs, which uses evaluateJavascript on KitKat and later and a loadUrl
 * fallback before that. setupWebView registers its view in a static weak-reference list, guarded
 * by the class lock, so setBlockNetworkImages can switch image loading on every live registered
 * view. normalizeUrl turns typed input into a loadable URL or a search URL, and destroyWebView
 * detaches and destroys a view.
 */
package com.syvetor.drama.review.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.SensorsUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.SystemInfoUtils;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Decoded once at class load. encodeSearchQuery puts it before the encoded query, or returns
     * it alone if encoding fails.
     */
    public static final String searchPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 移除可能存在的有风险的javascript接口
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        // A null WebView is a no-op.
        if (webView == null) {
            return;
        }
        // The three interfaces are removed only below API 17; from 17 on the method changes
        // nothing.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true when the URL is handled outside the WebView or deliberately dropped, and false
     * when the WebView should load it. url must be non-null, because startsWith runs before
     * shouldIgnoreUrl's null check.
     */
    public static boolean openExternalUrl(Context context, String url) {
        // URLs with either decoded prefix stay in the WebView unless they also end with the
        // decoded suffix. In that case an intent is launched, and a launch failure falls through
        // to false.
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
                    return true;
                } catch (Exception ignored) {
                }
            }
            return false;
        }

        // Matches are reported as handled, so they are neither loaded nor passed to an intent.
        if (shouldIgnoreUrl(url)) {
            return true;
        }

        // Every remaining URL goes to an intent. A thrown launch is swallowed and the method still
        // returns true below, so the WebView never loads these URLs itself.
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
        }

        return true;
    }

    /**
     * Broad setup that enables file access, a database under a private app directory and
     * geolocation. It also registers the view for setBlockNetworkImages and hooks analytics
     * tracking. context must be non-null for getDir.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, DWebView wv, boolean debug) {
        if (wv == null) {
            return;
        }

        // The debugging flag is static, so it applies to every WebView in the process, not only
        // wv.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        wv.setWebChromeClient(new WebChromeClient());
        WebSettings s = wv.getSettings();
        // With no settings object it returns after the chrome client is set, so the view is not
        // registered or tracked.
        if (s == null) {
            return;
        }

        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);

        s.setAppCacheEnabled(true);            // enable cache
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // zoom support
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        // file
        s.setAllowFileAccess(true);

        s.setLoadsImagesAutomatically(true);

        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setSupportMultipleWindows(false);

        // Database
        s.setDatabaseEnabled(true);
        // getDir creates the private directory if it does not exist yet.
        String databasePath = context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        s.setDatabasePath(databasePath);

        // Geo
        s.setGeolocationEnabled(true);

        // The only call in this file that adds a view to webViewRefs. Views from configureWebView
        // are not registered.
        registerWebView(wv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // remove risk javascript interface
        removeJavascriptInterfaces(wv);

        SensorsUtils.trackWebView(wv);

        // The user-agent string is read after the settings above and cached through
        // SystemInfoUtils.
        String ua = s.getUserAgentString();
        SystemInfoUtils.setCachedIdentifier(ua);
        s.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Compiles the decoded pattern on every call. matches() needs the whole trimmed input to fit,
     * and urls must be non-null.
     */
    public static boolean isValidUrl(String urls) {
        boolean isurl = false;
        String regex = StringDecoder.decode(new byte[]{}, new byte[]{}).trim();
        Pattern pat = Pattern.compile(regex.trim());
        Matcher mat = pat.matcher(urls.trim());
        isurl = mat.matches();
        if (isurl) {
            isurl = true;
        }
        return isurl;
    }


    /**
     * Both branches put the decoded prefix before js. On KitKat and later the script's result is
     * dropped (null callback). Earlier versions load the script as a URL and report that load to
     * the analytics helper.
     */
    private static void evaluateJs(DWebView webView, String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}) + js, null);
        } else {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + js;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        }
    }

    /**
     * Runs a decoded script constant through evaluateJs. wv must be non-null.
     */
    public static void injectInitScript(DWebView wv) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(wv, js);
    }

    /**
     * Same path as injectInitScript with a different decoded script.
     */
    public static void injectLoadScript(DWebView wv) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(wv, js);
    }

    /**
     * Input that starts with the decoded marker gets the decoded prefix put before it. The result
     * is kept if the URL pattern matches and otherwise searched. For example, if "hello world"
     * fails the pattern it becomes searchPrefix + "hello+world", since URLEncoder turns spaces
     * into '+'.
     */
    public static String normalizeUrl(@NonNull String word) {
        String urlOrWord = word;
        if (urlOrWord.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            urlOrWord = StringDecoder.decode(new byte[]{}, new byte[]{}) + urlOrWord;
        }
        if (isValidUrl(urlOrWord)) {
            return urlOrWord;
        }
        return encodeSearchQuery(urlOrWord);
    }

    /**
     * Wraps dataObject in an envelope with two fields set to 0 and one data field, then POSTs the
     * UTF-8 JSON bytes. If a put throws, the partly built body is still sent.
     */
    public static void postJsonData(WebView webView, String url, JSONObject dataObject) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postData = body.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, postData);
        // Mirrors the POST to the analytics helper so it is tracked like a normal load.
        SensorsDataAutoTrackHelper.postUrl2(webView,url,postData);
    }

    /**
     * Chooses one of two decoded scripts by enabled and runs it through evaluateJs.
     */
    public static void setPageEnabled(DWebView wv, boolean enabled) {
        String js;
        if (enabled) {
            js = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            js = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        evaluateJs(wv, js);
    }

    /** Lets the user select the page's text, also where the page's style forbids it. */
    public static void enableSelection(DWebView wv) {
        // document.body must exist when the script runs, so call this after the page has loaded.
        wv.setLongClickable(true);
        evaluateJs(wv, "document.body.style.webkitUserSelect='text';document.body.style.userSelect='text';");
    }

    /**
     * 一些需要特殊处理的url
     */
    public static boolean isSpecialUrl(String url) {
        // Null gives false. Otherwise the result is true when url contains either decoded
        // substring.
        return url != null &&
                (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                );
    }

    /**
     * Null counts as ignored, as does any URL starting with one of the four decoded prefixes.
     */
    private static boolean shouldIgnoreUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    /**
     * Hooks for configureWebView's client. Returning true from shouldOverrideUrl stops all further
     * handling of that URL.
     */
    public interface WebViewCallback {
        boolean shouldOverrideUrl(WebView webView, String url);

        void onPageFinished(WebView webView, String url);
    }

    /**
     * A stricter variant of setupWebView that turns off file access, file-URL access, the database
     * and geolocation. It also disables over-scroll and installs a WebViewClient. It does not
     * register the view or add analytics tracking.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureWebView(DWebView webView, boolean debug, WebViewCallback callback) {
        if (webView == null) {
            return;
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings s = webView.getSettings();
        if (s == null) {
            return;
        }

        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setAllowContentAccess(true);

        s.setAppCacheEnabled(true);            // enable cache
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // zoom support
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        // file
        s.setAllowFileAccess(false);

        s.setLoadsImagesAutomatically(true);

        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setSupportMultipleWindows(false);

        // Database
        s.setDatabaseEnabled(false);

        // Geo
        s.setGeolocationEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        String ua = s.getUserAgentString();
        SystemInfoUtils.setCachedIdentifier(ua);
        s.setMediaPlaybackRequiresUserGesture(false);
        // callback may be null. Each hook then falls back to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The callback runs before the superclass handler.
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback != null) {
                    if (callback.shouldOverrideUrl(view, url)) {
                        return true;
                    }
                }
                // Uses the context of the captured outer webView, not that of view.
                if (openExternalUrl(webView.getContext(), url)) {
                    return true;
                }
                // Reached only when neither the callback nor openExternalUrl claimed the URL.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The view is taken out of its parent before its children are removed and it is destroyed. The
     * parent is cast to ViewGroup, so a parent of another type throws.
     */
    public static void destroyWebView(WebView webContainer) {
        if (webContainer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewParent parent = webContainer.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(webContainer);
                }
            }
            webContainer.removeAllViews();
            webContainer.destroy();
        }
    }

    public static void injectResumeScript(DWebView wv) {
        String js = StringDecoder.decode(new byte[]{}, new byte[]{});
        evaluateJs(wv, js);
    }

    /**
     * Created on first registration and only touched under the WebViewUtils.class lock. Weak
     * references let registered views be garbage-collected, and cleared entries are pruned on each
     * register or setBlockNetworkImages call.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;


    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }
            // Dead entries are collected first and removed after the loop, because removing during
            // the for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> removes = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    removes.add(ref);
                } else if (ref.get() == null) {
                    removes.add(ref);
                } else if (ref.get() == webView) {
                    // A view already registered returns at once, without pruning or adding, so
                    // each view appears at most once.
                    return;
                }
            }
            webViewRefs.removeAll(removes);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * Does nothing before the first registration. Otherwise it applies block to every live
     * registered view and prunes collected ones.
     */
    public static void setBlockNetworkImages(boolean block) {
        synchronized (WebViewUtils.class) {
            if (webViewRefs == null) {
                return;
            }
            ArrayList<WeakReference<DWebView>> removes = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    removes.add(ref);
                    continue;
                }
                DWebView webView = ref.get();
                if (webView == null) {
                    removes.add(ref);
                    continue;
                }
                WebSettings s = webView.getSettings();
                if (s != null) {
                    s.setBlockNetworkImage(block);
                }
            }
            webViewRefs.removeAll(removes);
        }
    }

    /**
     * URL-encodes query with the decoded charset name. If that charset is unsupported, it returns
     * searchPrefix with no query.
     */
    public static String encodeSearchQuery(@NonNull String query) {
        try {
            return searchPrefix + URLEncoder.encode(query, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return searchPrefix;
    }

    /**
     * Returns true only when a history step was taken, so the caller can run its own back handling
     * on false. webView must be non-null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
