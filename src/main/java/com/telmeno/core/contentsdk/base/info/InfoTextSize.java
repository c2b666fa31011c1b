package com.telmeno.core.contentsdk.base.info;

/** The text size a news feed is shown in. */
public enum InfoTextSize {
    NORMAL
}
