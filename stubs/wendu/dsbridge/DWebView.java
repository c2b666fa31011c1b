package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, which no registry serves): the app's web view. The project
 * calls only the members every WebView has, so the stand-in is a plain WebView.
 */
public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
