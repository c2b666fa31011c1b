package com.telmeno.core.contentsdk.base;

/** Shows or hides a content screen's loading and error views (the argument is a View visibility). */
public interface ContentStateListener {
    void changeError(int visibility);

    void changeLoading(int visibility);
}
