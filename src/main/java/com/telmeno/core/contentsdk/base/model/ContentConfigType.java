package com.telmeno.core.contentsdk.base.model;

/** The kind of a content slot, as the slot's config names it ({@link ContentConfig#type}): news, hot search. */
public enum ContentConfigType {
    INFO("info"),
    HOT_SEARCH("hot_search");

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
