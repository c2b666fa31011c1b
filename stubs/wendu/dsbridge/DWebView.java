package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), which no registry serves: the app's web view with the
 * JS bridge. The project uses it as a plain WebView (load, evaluate JavaScript, add and remove interfaces),
 * so it is one here.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
