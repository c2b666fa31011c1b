package com.telmeno.core.contentsdk.base;

/** A source of content: tells its kind and is released with its screen. */
public interface ContentSource {
    ContentType getType();

    void onDestroy();
}
