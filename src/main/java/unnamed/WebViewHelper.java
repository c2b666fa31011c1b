package unnamed;

import com.syvetor.web.view.BaseWebView;

/** Runs a script in the page a web view shows. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void runJavascript(BaseWebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
