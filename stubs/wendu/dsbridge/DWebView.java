package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, which no registry serves): the app's web view. The project
 * calls the members every WebView has and DSBridge's addJavascriptObject, which here only keeps the object by its
 * namespace ("" the default), as DSBridge does; no JavaScript calls it.
 */
public class DWebView extends WebView {
    final java.util.Map<String, Object> javaScriptNamespaceInterfaces = new java.util.HashMap<>();

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
