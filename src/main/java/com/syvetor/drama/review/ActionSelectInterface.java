package com.syvetor.drama.review;

import android.webkit.JavascriptInterface;

/** JavaScript interface through which the page reports the text the user selected. */
public class ActionSelectInterface {
    private final TextSelectListener listener;

    public ActionSelectInterface(TextSelectListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onTextSelected(String selectedText) {
        if (listener != null) {
            listener.onTextSelected(selectedText);
        }
    }

    public interface TextSelectListener {
        void onTextSelected(String selectedText);
    }
}
