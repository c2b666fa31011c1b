package com.syvetor.web.cocos.feed_display_support;

/** The H5 callback that FeedAdDisplayController answers with each ad state, as a JSON text. */
public interface RequestConfig {
    void call(String result);
}
