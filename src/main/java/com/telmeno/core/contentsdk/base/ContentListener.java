package com.telmeno.core.contentsdk.base;

/** Hears that content could not be loaded. */
public interface ContentListener {
    void onLoadedError(String error);
}
