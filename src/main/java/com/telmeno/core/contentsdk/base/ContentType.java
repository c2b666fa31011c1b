package com.telmeno.core.contentsdk.base;

/** The kind of a piece of content, as its source tells it. */
public enum ContentType {
    UNKNOWN
}
