package com.syvetor.drama.review.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/** The audit browser's web view, in which the user selects text for notes. */
public class NoteWebView extends DWebView {
    public NoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the page take taps and selections, or not. */
    public void setPageEnabled(boolean enabled) {
        WebViewUtils.setPageEnabled(this, enabled);
    }

    public void clearSelection() {
        evaluateJavascript("window.getSelection().removeAllRanges()", null);
    }

    /** Adds a JS API object under DSBridge's bridge name. */
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, "_dsbridge");
    }
}
