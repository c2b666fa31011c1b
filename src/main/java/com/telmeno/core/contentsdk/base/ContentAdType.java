package com.telmeno.core.contentsdk.base;

/** The kinds of content slot whose events a listener hears: news (info), video, feed, and scene pages. */
public enum ContentAdType {
    INFO,
    VIDEO,
    FEED,
    SCENE
}
