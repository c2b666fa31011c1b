package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

/** The kind of a content slot, as the slot's config names it ({@link ContentConfig#type}): news, hot search. */
public enum ContentConfigType {
    INFO(StringDecoder.decode(new byte[]{}, new byte[]{})),
    HOT_SEARCH(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
