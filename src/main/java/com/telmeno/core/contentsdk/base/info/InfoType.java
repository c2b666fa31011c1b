package com.telmeno.core.contentsdk.base.info;

/** The kind of a news feed row: news text, image, video, or an ad. */
public enum InfoType {
    INFO,
    IMAGE,
    VIDEO,
    Ad
}
