package com.umeng.analytics;

/** Stand-in for Umeng Analytics' MobclickAgent (not served by any registry here): only the page collection mode. */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
