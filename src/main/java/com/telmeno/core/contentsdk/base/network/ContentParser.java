package com.telmeno.core.contentsdk.base.network;

/** Turns a server answer {@code R} into the value {@code T} that a content request delivers. */
public interface ContentParser<T, R> {
    T onResponse(R response);
}
